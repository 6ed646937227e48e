/*
 * Declares a two-method callback for up and down click actions, neither carrying any arguments.
 */
package com.galrora.common.tools.interfaces;

public interface OnSelectPicClickLister {

    void onUpClick();
    void onDownClick();
}
