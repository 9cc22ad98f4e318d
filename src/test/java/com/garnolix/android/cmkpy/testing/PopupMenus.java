/*
 * Finds the newest popup window through the application's shadow and searches its content view
 * depth-first for the first ListView. It clicks the item whose MenuItem title equals the one
 * given, or fails the test when no item matches.
 */
package com.garnolix.android.cmkpy.testing;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.fail;

/** Taps an item of the popup menu on screen (an AppCompat PopupMenu shows a list in a popup window). */
public final class PopupMenus {

    /**
     * Static helpers only; no instances.
     */
    private PopupMenus() {
    }

    public static void tap(CharSequence title) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.equals matches only another String with the same characters, so a styled
            // title does not equal a plain String.
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                // Clicks with a null view, passing the position and the adapter's id, which is
                // enough for the list's item listener.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        fail("No menu item " + title);
    }

    /**
     * Returns the first ListView in pre-order, or null when the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
