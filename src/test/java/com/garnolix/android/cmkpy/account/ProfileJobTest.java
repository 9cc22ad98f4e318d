/*
 * Exercises the member profile screens: editing data and password, reporting a lost card, logging
 * out, and opening the social page. Each test logs in through LoginJobTest's helpers, reaches
 * MyProfileActivity from the home user icon's popup menu, and follows each screen change with
 * started(). started() checks the recorded intent's target and builds that activity from the same
 * intent. The settings that the profile reads are inserted before login so that they exist when
 * the screens open. Outcomes are checked through dialogs, toasts, field errors and the stored
 * preferences.
 */
package com.garnolix.android.cmkpy.account;

import static com.garnolix.android.cmkpy.account.LoginJobTest.dialog;
import static com.garnolix.android.cmkpy.account.LoginJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.ActivityEditProfile;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyProfileActivity;
import com.garnolix.android.cmkpy.ui.activities.SplashScreenActivity;
import com.garnolix.android.cmkpy.ui.activities.WebViewActivity;
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ProfileJobTest extends AppTest {

    /**
     * Takes one recorded start from the activity, asserts that it targets the expected class, and
     * runs that activity with the same intent so that its extras carry over.
     */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private MyProfileActivity openProfile() {
        return openProfile("ana@example.com", "secreto1");
    }

    /** Logs the member in, then opens the profile from the home user icon's menu. */
    private MyProfileActivity openProfile(String user, String password) {
        // These rows supply the confirmation and result texts for the lost-card report and the
        // social page URL, which the tests assert verbatim.
        LoginJobTest.setting("msgCardLostConfirmation", "¿Querés reportar la pérdida de tu tarjeta de socio?");
        LoginJobTest.setting("msgCardLostAfterConfirmation", "Tu tarjeta fue bloqueada. Retirá la nueva en boletería.");
        LoginJobTest.setting("url_facebook_page", "https://www.example.com/cines");
        LoginJobTest.login(LoginJobTest.open(LoginJobTest.fromSplash()), user, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_user).performClick();
        ShadowLooper.idleMainLooper();
        // The user menu is a popup window: its content is read as a ListView, and the entry whose
        // text equals lab_my_profile is clicked by position, with no item view passed.
        ListView items = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (home.getString(R.string.lab_my_profile).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, 0);
            }
        }
        return started(home, MyProfileActivity.class);
    }

    private static void accept(Activity screen) {
        // Accepts the first InfoDialogFragment found. When several are shown, that may not be the
        // newest one.
        dialog((MyProfileActivity) screen, InfoDialogFragment.class).getView().findViewById(R.id.btn_accept).performClick();
    }

    @Test
    public void editProfile() {
        MyProfileActivity profile = openProfile();
        // Draining the earlier recorded starts ensures that the next one read is the edit screen;
        // the null check below proves nothing else was started.
        while (Shadows.shadowOf(profile).getNextStartedActivity() != null) {
            // Forget the screens started before.
        }
        profile.findViewById(R.id.panel_edit_profile).performClick();
        ActivityEditProfile edit = started(profile, ActivityEditProfile.class);
        assertNull(Shadows.shadowOf(profile).getNextStartedActivity());
        // The form opens prefilled with the stored member name.
        assertEquals("Ana", ((EditText) edit.findViewById(R.id.txt_name_edit)).getText().toString());

        // The current password must match the stored one.
        ((EditText) edit.findViewById(R.id.txt_name_edit)).setText("Anabel");
        ((EditText) edit.findViewById(R.id.txt_password_current)).setText("otra");
        edit.findViewById(R.id.lab_save).performClick();
        // A current password that does not match shows a toast at once, with no wait, so the check
        // happens before any request is sent.
        assertEquals(edit.getString(R.string.msg_check_password), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.txt_password_current)).setText("secreto1");
        ((EditText) edit.findViewById(R.id.txt_new_password)).setText("nueva22");
        edit.findViewById(R.id.lab_save).performClick();
        waitUntil("the update", () -> dialog(edit, InfoDialogFragment.class) != null);
        assertEquals("Tus datos han sido actualizados", text(dialog(edit, InfoDialogFragment.class), R.id.lab_update_info));
        assertEquals("Anabel", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_NAME));

        // The server keeps the new password.
        LoginJobTest.login(LoginJobTest.open(LoginJobTest.fromSplash()), "ana@example.com", "nueva22");
        assertEquals("Anabel", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_NAME));
    }

    /** Elena skipped birthday and gender at sign-up: both fields are blank and she can save. */
    @Test
    public void editProfileWithoutBirthdayOrGender() {
        MyProfileActivity profile = openProfile("elena@example.com", "clave777");
        while (Shadows.shadowOf(profile).getNextStartedActivity() != null) {
            // Forget the screens started before.
        }
        profile.findViewById(R.id.panel_edit_profile).performClick();
        ActivityEditProfile edit = started(profile, ActivityEditProfile.class);
        // Missing birthday and gender show as empty text; saving still succeeds with only the
        // current password filled in.
        assertEquals("", ((TextView) edit.findViewById(R.id.txt_birthday_edit)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.txt_genre_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.txt_password_current)).setText("clave777");
        edit.findViewById(R.id.lab_save).performClick();
        waitUntil("the update", () -> dialog(edit, InfoDialogFragment.class) != null);
        assertEquals("Tus datos han sido actualizados", text(dialog(edit, InfoDialogFragment.class), R.id.lab_update_info));
    }

    @Test
    public void reportLostCard() {
        MyProfileActivity profile = openProfile();
        // The card is read before the report so it can be compared after logging in again.
        String card = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_CARD);
        profile.findViewById(R.id.panel_reportcard).performClick();
        ShadowLooper.idleMainLooper();
        InfoDialogFragment confirm = dialog(profile, InfoDialogFragment.class);
        assertEquals("¿Querés reportar la pérdida de tu tarjeta de socio?", text(confirm, R.id.lab_update_info));
        accept(profile);
        // The wait needs a dialog other than the confirmation, compared by identity, because the
        // confirmation itself is also an InfoDialogFragment.
        waitUntil("the report", () -> dialog(profile, InfoDialogFragment.class) != null
                && dialog(profile, InfoDialogFragment.class) != confirm);
        assertEquals("Tu tarjeta fue bloqueada. Retirá la nueva en boletería.",
                text(dialog(profile, InfoDialogFragment.class), R.id.lab_update_info));
        // The progress dialog is hidden once the answer is shown.
        assertFalse(profile.getPd().isShowing());
        // Accepting the answer ends the session: the card has changed.
        accept(profile);
        // Accepting the result dialog restarts the app at the splash screen, and the next login
        // brings a different card number.
        assertEquals(SplashScreenActivity.class.getName(),
                Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        LoginJobTest.login(LoginJobTest.open(LoginJobTest.fromSplash()), "ana@example.com", "secreto1");
        assertNotEquals(card, SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_CARD));
    }

    @Test
    public void logoutClearsTheMemberAndRestartsAtSplash() {
        MyProfileActivity profile = openProfile();
        // The favourite is saved before logout so the test can check that it survives.
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "1");
        profile.findViewById(R.id.panel_logout).performClick();
        Intent next = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly CLEAR_TASK plus NEW_TASK, so the splash starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertFalse(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        // The member's password and session are removed outright, so they read back as null.
        assertNull(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD));
        assertNull(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_USER_SESSION));
        // The app's own settings stay.
        assertEquals("1", SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV));
    }

    @Test
    public void socialPage() {
        MyProfileActivity profile = openProfile();
        profile.findViewById(R.id.lab_fb).performClick();
        WebViewActivity page = started(profile, WebViewActivity.class);
        // The page loads the URL taken from the url_facebook_page setting.
        assertEquals("https://www.example.com/cines",
                Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void editFormChecks() {
        // The edit screen is built directly after a login, without an intent, so its fields are
        // filled from the stored member data.
        LoginJobTest.login(LoginJobTest.open(LoginJobTest.fromSplash()), "ana@example.com", "secreto1");
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        ((EditText) edit.findViewById(R.id.txt_password_current)).setText("secreto1");
        // Each row holds a field id, an invalid value for that field, and the error message
        // expected on it.
        Object[][] cases = {
                {R.id.txt_name_edit, "", R.string.msg_required_name},
                {R.id.txt_name_edit, "Ana2", R.string.msg_invalid_name},
                {R.id.txt_lastname_edit, "", R.string.msg_required_lastname},
                {R.id.txt_id_edit, "1234", R.string.msg_required_id},
                {R.id.txt_phone_edit, "098100", R.string.msg_required_phone},
                {R.id.txt_new_password, "abc", R.string.msg_required_password},
        };
        for (Object[] c : cases) {
            EditText field = edit.findViewById((Integer) c[0]);
            // The valid text is kept so it can be restored after the case. This leaves exactly one
            // invalid field for each save attempt.
            String good = field.getText().toString();
            field.setText((String) c[1]);
            edit.findViewById(R.id.lab_save).performClick();
            // The error is read from the field itself; String.valueOf turns a missing error into
            // the text "null", so the assertion fails instead of throwing.
            assertEquals(edit.getString((Integer) c[2]), String.valueOf(field.getError()));
            field.setText(good);
            // Clearing the error stops one case's message from carrying over into the next case's
            // assertion.
            field.setError(null);
        }
    }
}
