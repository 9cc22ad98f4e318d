package com.garnolix.android.cmkpy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Badge with the number of items in the cart.
 */
public class TextviewBadge extends TextView {

    public TextviewBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows count; with hideWhenZero an empty cart shows no badge.
     */
    public void setBadgeCount(int count, boolean hideWhenZero) {
        setText(String.valueOf(count));
        setVisibility(hideWhenZero && count == 0 ? INVISIBLE : VISIBLE);
    }
}
