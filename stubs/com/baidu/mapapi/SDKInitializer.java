// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer: the stand-ins need no
// initialisation, so initialize accepts the context and does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
