/*
 * Drives the login screen under Robolectric against the server that AppTest provides, checking
 * what each outcome leaves in the stored preferences. The static helpers open the screen with the
 * splash extras, fill in and submit the form, then wait until the screen finishes or a warning
 * dialog shows; they also find dialogs among the support fragments and insert configuration rows
 * straight into the database. ProfileJobTest reuses these helpers. Steps within one test share the
 * preferences and database, so a login made early is what later steps of the same test read.
 */
package com.garnolix.android.cmkpy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.WelcomeActivity;
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.RecoverPasswordDialog;
import com.garnolix.android.cmkpy.ui.dialog.WarningDialogFragment;
import com.garnolix.android.cmkpy.util.AESCrypt;
import com.garnolix.android.cmkpy.util.LoginHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AppTest {

    /**
     * With these extras, the tests below show that a successful login starts WelcomeActivity and
     * that the guest link is offered.
     */
    static Intent fromSplash() {
        Intent intent = new Intent(context(), NewLoginActivity.class);
        intent.putExtra(NewLoginActivity.FROM_SPLASH, true);
        intent.putExtra("com.cinemark.signup.method", "splash");
        return intent;
    }

    static NewLoginActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any findViewById.
        return Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
    }

    /** Types the credentials, taps login and waits for the screen to leave or show a message. */
    static void login(NewLoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.txt_username)).setText(email);
        ((EditText) screen.findViewById(R.id.txt_password_login)).setText(password);
        // The click only starts the request; the answer arrives later, hence the wait.
        screen.findViewById(R.id.btn_login).performClick();
        // The wait covers both outcomes: an accepted login finishes the screen, while a refusal
        // shows a WarningDialogFragment. The label names what was awaited.
        waitUntil("the login answer", () -> screen.isFinishing() || dialog(screen, WarningDialogFragment.class) != null);
    }

    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the requested type that the support manager holds, or
        // null. A dialog only appears here once its transaction has run, so callers idle the
        // looper or wait before looking.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A setting as the settings job stores it. */
    static void setting(String name, String value) {
        // Writing the row directly makes the app read the value as if the settings job had stored
        // it. This must happen before the screen that reads it is opened.
        Configuration setting = new Configuration();
        setting.setName(name);
        setting.setValue(value);
        CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().insert(setting);
    }

    static String text(Fragment dialog, int id) {
        // getView() is only non-null once the dialog has built its view, so callers wait for the
        // dialog before reading text from it.
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void memberLogsInAndGoesToWelcome() throws Exception {
        NewLoginActivity screen = open(fromSplash());
        login(screen, "ana@example.com", "secreto1");

        // The recorded start shows where the login sent the member without actually running
        // WelcomeActivity.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        assertTrue(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_HAS_CARD));
        assertEquals("M1001", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_MEMBER_ID));
        String stored = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_PASSWORD);
        // The stored password differs from the typed one but decrypts back to it through AESCrypt,
        // so it is kept encrypted rather than as entered.
        assertNotEquals("secreto1", stored);
        assertEquals("secreto1", AESCrypt.decrypt(stored));
    }

    @Test
    public void loginResults() {
        // A wrong password (Result 18) gives the local message.
        NewLoginActivity screen = open(fromSplash());
        // A refused login leaves the screen open with the dialog and does not mark the user as
        // logged in.
        login(screen, "ana@example.com", "otra");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.msg_crediantials_wrong), text(dialog(screen, WarningDialogFragment.class), R.id.lab_update_info));
        assertFalse(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));

        // An inactive member with an expired card logs in without a card.
        screen = open(fromSplash());
        login(screen, "luis@example.com", "clave123");
        // Finishing shows the login was accepted even though the card flag stays false.
        assertTrue(screen.isFinishing());
        assertFalse(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_HAS_CARD));
    }

    @Test
    public void emptyFieldOrNoServerShowMessages() {
        NewLoginActivity screen = open(fromSplash());
        ((EditText) screen.findViewById(R.id.txt_username)).setText("ana@example.com");
        screen.findViewById(R.id.btn_login).performClick();
        // A single idle is enough here because the empty-field check raises its snackbar without
        // waiting on any server answer.
        ShadowLooper.idleMainLooper();
        TextView snack = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.msg_invalid_data_login_form), snack.getText().toString());
        assertFalse(screen.isFinishing());

        // No server: the general error.
        server.stop();
        ((EditText) screen.findViewById(R.id.txt_password_login)).setText("secreto1");
        screen.findViewById(R.id.btn_login).performClick();
        // The same snackbar text view is read again, so the wait ends as soon as its text differs
        // from the earlier validation message.
        waitUntil("the failure", () -> !screen.getString(R.string.msg_invalid_data_login_form).equals(
                ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString()));
        assertEquals(screen.getString(R.string.error_msg_general_error),
                ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void guest() {
        // From the splash the guest goes home.
        NewLoginActivity screen = open(fromSplash());
        View guest = screen.findViewById(R.id.lab_continue_guest);
        assertEquals(View.VISIBLE, guest.getVisibility());
        guest.performClick();
        // The guest goes to HomeActivity and stays logged out.
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));

        // In the purchase flow the caller is told the user goes on as a guest.
        Intent purchase = new Intent(context(), NewLoginActivity.class);
        purchase.putExtra("signup_from_purchase_flow", true);
        screen = open(purchase);
        screen.findViewById(R.id.lab_continue_guest).performClick();
        // In the purchase flow the screen returns RESULT_OK carrying CONTINUE_AS_GUEST = true
        // instead of starting another screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(Shadows.shadowOf(screen).getResultIntent().getBooleanExtra(NewLoginActivity.CONTINUE_AS_GUEST, false));

        // Not offered from the account menu, nor when the setting disables it.
        Intent account = new Intent(context(), NewLoginActivity.class);
        account.putExtra(NewLoginActivity.FROM_ACCOUNT, true);
        // A screen opened from the account menu hides the guest link.
        assertEquals(View.GONE, open(account).findViewById(R.id.lab_continue_guest).getVisibility());
        setting("disabled_guest_purchases", "true");
        // The setting is read when the screen opens, so a screen opened after the insert hides the
        // link even when coming from the splash.
        assertEquals(View.GONE, open(fromSplash()).findViewById(R.id.lab_continue_guest).getVisibility());
    }

    @Test
    public void recoverPassword() {
        NewLoginActivity screen = open(fromSplash());
        screen.findViewById(R.id.lab_forgot_password).performClick();
        // Idling lets the dialog's show transaction run so that dialog() can find it.
        ShadowLooper.idleMainLooper();
        RecoverPasswordDialog recover = dialog(screen, RecoverPasswordDialog.class);

        // Unknown e-mail: the dialog stays and says so.
        ((EditText) recover.getView().findViewById(R.id.txt_email)).setText("nadie@example.com");
        recover.getView().findViewById(R.id.lab_send).performClick();
        // An unknown address yields a toast and no mail on the server.
        waitUntil("the unknown e-mail", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.msg_error_email_not_registered), ShadowToast.getTextOfLatestToast());
        assertTrue(server.mails().isEmpty());

        // Closed before the answer comes: the late answer is dropped.
        recover.getView().findViewById(R.id.lab_send).performClick();
        recover.dismiss();
        // Running the pending transactions removes the dismissed dialog, so the lookup after
        // reopening finds the new one and not the closed one.
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.findViewById(R.id.lab_forgot_password).performClick();
        ShadowLooper.idleMainLooper();
        recover = dialog(screen, RecoverPasswordDialog.class);

        ((EditText) recover.getView().findViewById(R.id.txt_email)).setText("ana@example.com");
        recover.getView().findViewById(R.id.lab_send).performClick();
        // A successful reset shows an InfoDialogFragment naming the address, records one mail with
        // that address, and closes the recover dialog.
        waitUntil("the reset", () -> dialog(screen, InfoDialogFragment.class) != null);
        assertEquals(screen.getString(R.string.msg_successful_recover_password, "ana@example.com"),
                text(dialog(screen, InfoDialogFragment.class), R.id.lab_update_info));
        assertEquals("ana@example.com", server.mails().get(0).get("email").getAsString());
        assertNull(dialog(screen, RecoverPasswordDialog.class));
    }

    /** The silent re-login made before a purchase, with the stored credentials: its result codes. */
    @Test
    public void silentReLogin() throws Exception {
        // The first login stores the session and the encrypted password that doLogin reuses; the
        // session read now is compared after the re-login.
        login(open(fromSplash()), "ana@example.com", "secreto1");
        String session = SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_USER_SESSION);
        LoginHelper helper = Robolectric.buildActivity(HomeActivity.class).setup().get().getMLoginHelper();
        // A one-element array lets the anonymous listener write the outcome: -1 means no answer
        // yet, and 100 is the test's own marker for success.
        int[] result = {-1};
        LoginHelper.doLoginListener listener = new LoginHelper.doLoginListener() {
            @Override public void onLoginSuccess() { result[0] = 100; }
            @Override public void onLoginFailure(int code) { result[0] = code; }
        };

        helper.doLogin(listener, null);
        // A success replaces the stored session with a new one.
        waitUntil("the silent login", () -> result[0] != -1);
        assertEquals(100, result[0]);
        assertNotEquals(session, SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_USER_SESSION));

        // A password changed elsewhere: the credentials are refused.
        SharedPreferencesHelper.saveString(SharedPreferencesHelper.PARAM_USER_PASSWORD, AESCrypt.encrypt("vieja"));
        result[0] = -1;
        helper.doLogin(listener, null);
        waitUntil("the refusal", () -> result[0] != -1);
        assertEquals(LoginHelper.FAILURE_CREDENTIALS, result[0]);

        // Nothing stored: log in again.
        SharedPreferencesHelper.clearPreferences();
        // The array still holds the previous failure code and is asserted right away, with no
        // wait. The call therefore reports FAILURE_LOGIN_REQUIRED synchronously when no
        // credentials are stored.
        helper.doLogin(listener, null);
        assertEquals(LoginHelper.FAILURE_LOGIN_REQUIRED, result[0]);
    }
}
