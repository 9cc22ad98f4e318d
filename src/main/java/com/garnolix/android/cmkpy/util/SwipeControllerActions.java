/*
 * Abstract callback base whose one hook, onRightClicked, does nothing until a subclass overrides
 * it.
 */
package com.garnolix.android.cmkpy.util;

public abstract class SwipeControllerActions {
    /**
     * The default body ignores the position.
     */
    public void onRightClicked(int position) {
    }
}
