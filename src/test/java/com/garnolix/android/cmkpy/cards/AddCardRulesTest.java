/*
 * Robolectric tests of the add-card screen's rules. profile stores the mail, phone and document
 * the screen reads from shared preferences. With a phone, the bank's registration page loads in a
 * web view and is submitted; without approval from the bank, the screen reports the card as not
 * saved and finishes without RESULT_OK. With an empty phone, the screen hides the web view and
 * shows a prompt whose continue button opens the profile editor.
 */
package com.garnolix.android.cmkpy.cards;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.BankPage;
import com.garnolix.android.cmkpy.ui.activities.ActivityEditProfile;
import com.garnolix.android.cmkpy.ui.activities.AddCreditCardActivity;
import com.garnolix.android.cmkpy.ui.dialog.InformativeDialogFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static com.garnolix.android.cmkpy.cards.MyCardsJobTest.lastDialog;
import static com.garnolix.android.cmkpy.cards.MyCardsJobTest.lastDialogText;
import static com.garnolix.android.cmkpy.cards.MyCardsJobTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Adding a card: the profile data the bank needs, and a registration the bank refuses. */
public class AddCardRulesTest extends AppTest {

    /**
     * The document is the id the bank registration is keyed to; the tests vary only the phone.
     */
    private static void profile(String phone) {
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_MAIL, "ana@example.com");
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_PHONE, phone);
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_DOCUMENT, "1234567");
    }

    @Test
    public void aRefusedRegistrationIsReportedAsNotSaved() throws Exception {
        // The bank page is built from the registration setting, so the settings must be stored
        // before the screen opens.
        loadSettings();
        waitUntil("settings", () -> !Util.getKeyFromDatabase("htmlBancardVpos2Catastro").isEmpty());
        profile("0981000001");
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class).setup().get();
        WebView web = add.findViewById(R.id.webViewBanCard);
        // The page is loaded asynchronously; submitting before it is loaded would have no form to
        // fill.
        waitUntil("bank page", () -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        BankPage.submit(web, "4111111111111111", "accept"); // no approval: the bank saves nothing
        // While the card is being saved the last dialog shows the save-card warning; the wait ends
        // once the dialog text has changed from it.
        waitUntil("answer", () -> !add.getString(R.string.msg_bancard_warning_save_card).equals(lastDialogText(add)));
        assertEquals(add.getString(R.string.lab_not_save_new_card), lastDialogText(add));
        lastDialog(add).findViewById(R.id.lab_continue).performClick();
        assertTrue(add.isFinishing());
        // Anything but RESULT_OK tells the caller no card was added.
        assertNotEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
    }

    @Test
    public void withoutAPhoneTheProfileEditorOpensInstead() {
        // An empty phone leaves the profile short of what the bank needs.
        profile("");
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class).setup().get();
        waitUntil("prompt", () -> !add.getSupportFragmentManager().getFragments().isEmpty());
        Fragment prompt = add.getSupportFragmentManager().getFragments().get(0);
        assertTrue(prompt instanceof InformativeDialogFragment);
        // The bank page stays hidden while the prompt is shown.
        assertEquals(View.GONE, add.findViewById(R.id.webViewBanCard).getVisibility());
        prompt.requireView().findViewById(R.id.lab_continue).performClick();
        // Fails the test if the profile editor is not started before the wait gives up.
        started(ActivityEditProfile.class);
    }
}
