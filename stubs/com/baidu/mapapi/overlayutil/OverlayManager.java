// Stand-in for the OverlayManager of Baidu's overlay utilities (com.baidu.mapapi.overlayutil): the
// app only declares a field of this type.
package com.baidu.mapapi.overlayutil;

public abstract class OverlayManager {
}
