/*
 * Declares a two-method callback for left and right click actions, neither carrying arguments.
 */
package com.galrora.common.tools.interfaces;

public interface OnCustomClickLister {
    void onLeftClick();

    void onRightClick();

}
