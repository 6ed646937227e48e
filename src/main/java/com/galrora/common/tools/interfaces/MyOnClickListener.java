/*
 * Declares a callback pair for plain clicks and long clicks, each keyed by an item position.
 */
package com.galrora.common.tools.interfaces;

public interface MyOnClickListener {
    void click(int position);
    void longClick(int position);
}
