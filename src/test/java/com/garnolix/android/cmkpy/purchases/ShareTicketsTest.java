/*
 * Tests the share screen opened with no intent: it starts with two mail fields, adds a third on
 * demand, and warns when the mails do not include a valid one.
 */
package com.garnolix.android.cmkpy.purchases;

import android.view.ViewGroup;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.ShareTicketsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The share screen (nothing starts it): e-mail fields, one more on demand, a warning without a valid one. */
public class ShareTicketsTest extends AppTest {

    @Test
    public void collectsMailsAndWarnsWithoutAValidOne() {
        ShareTicketsActivity share = Robolectric.buildActivity(ShareTicketsActivity.class).setup().get();
        ViewGroup mails = share.findViewById(R.id.panel_mails);
        // Two fields at start, then exactly one more per tap on add.
        assertEquals(2, mails.getChildCount());
        share.findViewById(R.id.lab_add).performClick();
        assertEquals(3, mails.getChildCount());
        ((android.widget.EditText) mails.getChildAt(0)).setText("not a mail");
        ShadowLooper.idleMainLooper();
        share.findViewById(R.id.lab_tickets).performClick();
        assertEquals(share.getString(R.string.msg_valid_email), ShadowToast.getTextOfLatestToast());
    }
}
