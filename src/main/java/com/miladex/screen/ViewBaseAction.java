/*
 * Lets a UI control be shown or hidden through one common pair.
 */
package com.miladex.screen;

/**
 * UI控件的显示和隐藏接口类
 */
public interface ViewBaseAction {
    public void show();
    public void hide();
}
