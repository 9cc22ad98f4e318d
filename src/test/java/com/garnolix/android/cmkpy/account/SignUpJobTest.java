/*
 * Robolectric tests of the sign-up screen opened from the login screen's sign-up link. They cover
 * a complete sign-up, a sign-up started in the purchase flow, per-field validation, server
 * refusals of a duplicate mail or id, and the terms link. openFromLogin builds the login screen
 * and taps the link's clickable span, then builds the sign-up activity from the intent login
 * started for a result. It keeps login and the sign-up controller in fields, so a test can later
 * recreate the sign-up screen and hand its result back to login. filled types one valid value into
 * each field and picks a city from the dialog the server's cinemas fill.
 */
package com.garnolix.android.cmkpy.account;

import static com.garnolix.android.cmkpy.account.LoginJobTest.dialog;
import static com.garnolix.android.cmkpy.account.LoginJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.ActivityPolicyDataManagement;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.NewSignUpActivity;
import com.garnolix.android.cmkpy.ui.activities.WelcomeActivity;
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.WarningDialogFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SignUpJobTest extends AppTest {

    /** The sign-up screen as the login screen's "create account" link opens it. */
    private NewLoginActivity login;
    /**
     * Kept so a test can recreate the same sign-up screen, as a rotation would, after it has been
     * filled and sent.
     */
    private ActivityController<NewSignUpActivity> signUp;

    /**
     * Uses the login intent LoginJobTest.fromSplash gives, so the screen opens as it does in the
     * normal app path.
     */
    private NewSignUpActivity openFromLogin() {
        return openFromLogin(LoginJobTest.fromSplash());
    }

    private NewSignUpActivity openFromLogin(Intent loginIntent) {
        login = LoginJobTest.open(loginIntent);
        TextView link = login.findViewById(R.id.lab_signup_user);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // The link starts sign-up for a result, so its intent is taken from login's queue of
        // activities started for a result; the field access fails if nothing was started that way.
        Intent intent = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        // setup runs the activity through create, start and resume, so its views can be found and
        // clicked at once.
        signUp = Robolectric.buildActivity(NewSignUpActivity.class, intent).setup();
        return signUp.get();
    }

    /**
     * Sets the text directly, so nothing is checked until the sign-up button is clicked.
     */
    private static void type(NewSignUpActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** A valid form: the city picked from the server's cinemas. */
    private NewSignUpActivity filled(String email, String id) {
        return filled(openFromLogin(), email, id);
    }

    /**
     * Overload that fills a screen already opened, as the purchase-flow test needs for a login
     * built from its own intent.
     */
    private NewSignUpActivity filled(NewSignUpActivity screen, String email, String id) {
        type(screen, R.id.txt_name, "Marta");
        type(screen, R.id.txt_lastname, "Rojas");
        type(screen, R.id.txt_id, id);
        type(screen, R.id.txt_mail, email);
        type(screen, R.id.txt_phone, "0981555444");
        type(screen, R.id.txt_password, "clave9");
        // The latest dialog is noted first, so the wait below ends only when a new dialog, the
        // city list, has appeared after the cities load.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.txt_city_selected).performClick();
        waitUntil("the cities", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // Picks the third entry (index 2); memberSignsUpAndIsLoggedIn expects it to read "Ciudad
        // del Este".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        return screen;
    }

    @Test
    public void memberSignsUpAndIsLoggedIn() {
        NewSignUpActivity screen = filled("marta@example.com", "5550001");
        assertEquals("Ciudad del Este", ((TextView) screen.findViewById(R.id.txt_city_selected)).getText().toString());
        screen.findViewById(R.id.txt_birthday).performClick();
        // Confirming the picker without moving it keeps its preset date; the birthdate check below
        // expects that date's year to be nine years back.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.onClick(picker, DatePickerDialog.BUTTON_POSITIVE);

        screen.findViewById(R.id.lab_signup).performClick();
        // The sign-up answer comes back asynchronously, so the test polls until the success dialog
        // is attached.
        waitUntil("the sign-up", () -> dialog(screen, InfoDialogFragment.class) != null);
        assertEquals(screen.getString(R.string.msg_signup_success), text(dialog(screen, InfoDialogFragment.class), R.id.lab_update_info));
        assertTrue(SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED));
        assertEquals("marta@example.com", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_MAIL));
        assertEquals("5550001", SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_DOCUMENT));
        // Only the year prefix of the stored birthdate is compared: if the current year is Y, the
        // stored string must start with Y minus 9.
        Calendar nineYearsAgo = Calendar.getInstance();
        nineYearsAgo.add(Calendar.YEAR, -9);
        assertTrue(SharedPreferencesHelper.loadString(SharedPreferencesHelper.PARAM_USER_BIRTHDATE)
                .startsWith(String.valueOf(nineYearsAgo.get(Calendar.YEAR))));

        // Accepting the success dialog, outside the purchase flow, must open the welcome screen
        // and flag that it comes from a registration.
        dialog(screen, InfoDialogFragment.class).getView().findViewById(R.id.btn_accept).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(WelcomeActivity.FROM_REGISTER, false));
    }

    @Test
    public void signUpInPurchaseFlowReturnsToTheCallerLoggedIn() {
        // The purchase-flow extra is set on the login intent; the assertions below show that
        // sign-up then finishes and returns to login, not to the welcome screen.
        Intent purchase = new Intent(context(), NewLoginActivity.class);
        purchase.putExtra("signup_from_purchase_flow", true);
        NewSignUpActivity form = filled(openFromLogin(purchase), "marta@example.com", "5550001");
        form.findViewById(R.id.lab_signup).performClick();
        waitUntil("the sign-up", () -> dialog(form, InfoDialogFragment.class) != null);
        // A rotation rebuilds the dialog: it keeps its message, and accepting still goes on.
        NewSignUpActivity screen = signUp.recreate().get();
        // The old form reference points at the destroyed instance, so the dialog is looked up on
        // the recreated screen.
        assertEquals(screen.getString(R.string.msg_signup_success), text(dialog(screen, InfoDialogFragment.class), R.id.lab_update_info));
        dialog(screen, InfoDialogFragment.class).getView().findViewById(R.id.btn_accept).performClick();

        assertTrue(screen.isFinishing());
        // Robolectric does not deliver activity results by itself, so sign-up's result code is
        // handed to login by hand, with sign-up's own intent as the request.
        Shadows.shadowOf(login).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        // The default of true makes the check fail if login's result has no guest flag at all.
        assertFalse(Shadows.shadowOf(login).getResultIntent().getBooleanExtra(NewLoginActivity.CONTINUE_AS_GUEST, true));
    }

    @Test
    public void formChecks() {
        NewSignUpActivity screen = filled("marta@example.com", "5550001");
        // Each row holds a field id, an invalid value for that field and the error text its check
        // must set.
        Object[][] cases = {
                {R.id.txt_name, "Al", R.string.msg_invalid_name},
                {R.id.txt_lastname, "Ro", R.string.msg_invalid_lastname},
                {R.id.txt_id, "1234", R.string.msg_required_id},
                {R.id.txt_mail, "marta@", R.string.msg_required_email},
                {R.id.txt_phone, "098155", R.string.msg_required_phone},
                {R.id.txt_password, "abc", R.string.msg_required_password},
        };
        // Only one field is invalid at a time: the valid value is restored and the error cleared
        // after each case, so the next case starts from a valid form.
        for (Object[] c : cases) {
            EditText field = screen.findViewById((Integer) c[0]);
            String good = field.getText().toString();
            field.setText((String) c[1]);
            screen.findViewById(R.id.lab_signup).performClick();
            // String.valueOf turns a missing error into "null", so a field that raises no error
            // fails as a plain mismatch.
            assertEquals(screen.getString((Integer) c[2]), String.valueOf(field.getError()));
            field.setText(good);
            field.setError(null);
        }
        ((TextView) screen.findViewById(R.id.txt_city_selected)).setText("");
        // An empty city is reported by a toast rather than a field error, and no success dialog
        // may appear.
        screen.findViewById(R.id.lab_signup).performClick();
        assertEquals("Ingresar una ciudad valida", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(screen, InfoDialogFragment.class));

        // Birthdays end nine years back.
        screen.findViewById(R.id.txt_birthday).performClick();
        Calendar max = Calendar.getInstance();
        // The picker's maximum date, read after tapping the birthday field, must fall in the year
        // nine years back.
        max.setTimeInMillis(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 9, max.get(Calendar.YEAR));
    }

    @Test
    public void duplicatesRefusedWithServerCode() {
        // The server refuses this mail as already registered and this id as already in use; each
        // refusal shows its own warning text.
        NewSignUpActivity screen = filled("ana@example.com", "5550002");
        screen.findViewById(R.id.lab_signup).performClick();
        waitUntil("the refusal", () -> dialog(screen, WarningDialogFragment.class) != null);
        assertEquals(screen.getString(R.string.msg_error_mail_already_exists), text(dialog(screen, WarningDialogFragment.class), R.id.lab_update_info));

        // A second, freshly opened screen is used, so the first screen's warning cannot satisfy
        // the wait.
        NewSignUpActivity again = filled("otra@example.com", "1234567");
        again.findViewById(R.id.lab_signup).performClick();
        waitUntil("the refusal", () -> dialog(again, WarningDialogFragment.class) != null);
        assertEquals(again.getString(R.string.msg_error_id_already_exists), text(dialog(again, WarningDialogFragment.class), R.id.lab_update_info));
    }

    @Test
    public void termsOpenPolicy() {
        // Both settings are stored before the screen opens; the policy page must show them joined
        // by a newline.
        LoginJobTest.setting("msgTermsAndConditionPurchase", "Sin cambios.");
        LoginJobTest.setting("msgDataManagementPolicy", "Tus datos.");
        NewSignUpActivity screen = openFromLogin();
        screen.findViewById(R.id.lab_terms).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPolicyDataManagement.class.getName(), next.getComponent().getClassName());
        ActivityPolicyDataManagement policy = Robolectric.buildActivity(ActivityPolicyDataManagement.class, next).setup().get();
        assertEquals("Sin cambios.\nTus datos.", Shadows.shadowOf((WebView) policy.findViewById(R.id.webview_content))
                .getLastLoadDataWithBaseURL().data);
    }
}
