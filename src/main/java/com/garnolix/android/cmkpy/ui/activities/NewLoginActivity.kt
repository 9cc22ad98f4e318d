/*
 * Drives the email-and-password sign-in screen. initViews wires the buttons and the tappable
 * sign-up text. onLoginClick checks the form, and validateUser posts the credentials
 * asynchronously through the injected API client. res then turns the reply into saved user
 * preferences, an error dialog or a retry dialog. Successful logins and the guest button end in
 * continueAfterLogin, which either returns a result to a caller that passed
 * signup_from_purchase_flow or navigates onward, then logs an analytics event tagged with the
 * entry flow. Intent extras are read with !! in several methods, so the activity must be started
 * with a non-null extras bundle.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.DialogFragment

import com.google.android.material.snackbar.Snackbar
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.application.CinemarkApplication
import com.garnolix.android.cmkpy.domain.ValidateUser
import com.garnolix.android.cmkpy.net.responses.ValidateUserResponse
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.RecoverPasswordDialog
import com.garnolix.android.cmkpy.ui.dialog.ServerErrorDialog
import com.garnolix.android.cmkpy.ui.dialog.WarningDialogFragment
import com.garnolix.android.cmkpy.util.AESCrypt
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

import java.util.Date

import kotlinx.android.synthetic.main.activity_new_login.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewLoginActivity : BaseActivityKt(), ServerErrorDialog.onServerError ,
        CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener,
        RecoverPasswordDialog.OnRecoverPasswordListener {
    /**
     * Called by the server-error dialog's retry button; it reruns the whole login click path,
     * including form validation and the click analytics event.
     */
    override fun onRetryServerConnection() {
        onLoginClick();
    }

    override fun onFinishApp() {
        finish();
    }

    /**
     * Intent extra keys: FROM_ACCOUNT and FROM_SPLASH are only tested for presence, while
     * CONTINUE_AS_GUEST names the boolean handed back to the purchase flow.
     */
    companion object {
        const val FROM_SPLASH = "com.android.signup.from_splash"
        const val CONTINUE_AS_GUEST = "com.android.signup.as_guest"
        const val FROM_ACCOUNT = "com.android.login_from_account"
    }
    override fun onRecoverPasswordSuccessful(email: String?) {
        InfoDialogFragment.newInstance(
                getString(R.string.msg_successful_recover_password,email))
                .show(supportFragmentManager, "warning_fragment");
    }
    private fun createAnalyticsForgotPass() {
        var bundle = Bundle()
        bundle.putString("Tipo", "press_clicked")
        mFirebaseAnalytics.logEvent("Recuperar_Contraseña", bundle)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)
        // Injection has to happen before initViews wires the click handlers, because those
        // handlers use injected members such as the API client.
        CinemarkApplication.getComponent().inject(this)
        initViews()
    }

    override fun onNegativeClick(which: Int) {}

    /**
     * Closes the large alert dialog only if it is still attached under its tag; if it was already
     * removed, nothing happens.
     */
    override fun onNeutralClick(which: Int) {
        val fragment = supportFragmentManager.findFragmentByTag("dialog_fragment_cinemark")
        if (fragment != null) {
            (fragment as DialogFragment).dismiss()
        }
    }

    override fun onPositiveClick(which: Int) {
    }

    fun showServerErrorDialog(message: String, retry: Boolean) {
        val serverErrorDialog = ServerErrorDialog.newInstance(this, message, retry)
        serverErrorDialog.show(supportFragmentManager, "dialog_no_internet")
    }

    /**
     * Builds the tappable part of the sign-up label; updateDrawState keeps the default link
     * drawing but forces the text to white.
     */
    private fun createSpan(): ClickableSpan  {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onSignupClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.WHITE
            }
        }
    }

    fun initViews() {

        // Guest access is hidden when the user came from the account screen or when the stored
        // flag equals exactly "true"; any other stored value leaves it visible.
        var disable_guest_purchases = Util.getKeyFromDatabase("disabled_guest_purchases")
        val guest_purchases_disabled = disable_guest_purchases.equals("true")
        if (intent.extras!!.containsKey(NewLoginActivity.FROM_ACCOUNT) || guest_purchases_disabled) {
            lab_continue_guest.visibility = View.GONE
        } else
            lab_continue_guest.visibility = View.VISIBLE

        lab_message_conditions.text = Util.fromHtml(Util.getKeyFromDatabase(this, "msgAboutSurchargeInfo"))

        // The screen-tagging event is sent after onLoginClick returns, so it fires on every tap
        // whether or not the form was valid.
        btn_login.setOnClickListener {
            onLoginClick()
            TagginUtil.screenTaggingFirebaseLogin(this)
        }
        lab_forgot_password.setOnClickListener { onForgotPasswordClick() }
        lab_signup_user.setOnClickListener { onSignupClick() }
        // The guest option skips the server call and goes straight to continueAfterLogin with
        // isGuest set to true.
        lab_continue_guest.setOnClickListener { continueAfterLogin(true) }



        val message = getString(R.string.msg_new_account) + " " + getString(R.string.btn_create)
        val spannableString = SpannableString(message)


        // The span starts one character past the prefix to skip the joining space, so only the
        // create-button text is tappable; with a 20-character prefix and an 8-character label the
        // message is 29 long and the span covers indices 21 to 29.
        spannableString.setSpan(createSpan(), getString(R.string.msg_new_account).length+1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        lab_signup_user.text = spannableString
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        lab_signup_user.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * The analytics event is logged before validation, so invalid submissions are counted too.
     */
    private fun onLoginClick() {
        sendAnalytics(Bundle(),"Iniciar_Sesión","press_clicked")
        if (isValidForm()) {
            validateUser()
        } else {
            val message = getString(R.string.msg_invalid_data_login_form)
            showSnackbar(message)
        }
    }

    /**
     * Adding the dialog with commitAllowingStateLoss lets it open even after state was saved, but
     * it may then be lost on restore.
     */
    private fun onForgotPasswordClick() {
        createAnalyticsForgotPass()
        val recoverPassword = RecoverPasswordDialog.newInstance(
                this, cinemarkApi)
        val fr = supportFragmentManager.beginTransaction()
                .add(recoverPassword, "dialog_fragment_recover_password")
        fr.commitAllowingStateLoss()
    }

    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(txt_username, message, Snackbar.LENGTH_SHORT)
        val snackBarView = snackbar.view
        snackBarView.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        snackbar.show()
    }

    /**
     * Requires a non-empty password and a username that is non-empty and passes Util.isValidEmail.
     */
    private fun isValidForm(): Boolean {
        return txt_username.text.toString().length > 0
                && txt_password_login.text.toString().length > 0
                && Util.isValidEmail(txt_username.text.toString())
    }

    private fun validateUser() {

        showLoading(getString(R.string.logging_in_loading_message))

        // The device id is the GUID with hyphens removed and its last character dropped; a
        // 36-character GUID becomes 32 characters, then 31.
        val device_id = Util.GUID()
        val guid = device_id.replace("-", "")
        val deviceID: String = guid.substring(0, guid.length - 1)
        val captcha: String = "YOUR_VALIDATE_USER_KEY"
        val password: String = txt_password_login.text.toString()
        val username: String = txt_username.text.toString()
        val login: Boolean = true
        val userData = ValidateUser(deviceID, password, username, login)
        val urlUsr = Util.getValidateUserUrl()

        // The call is enqueued, so res or failure runs only after the request completes; both
        // dismiss the loading indicator shown above.
        cinemarkApi.validateUser(captcha,urlUsr,userData).enqueue(object : Callback<ValidateUserResponse> {
            override fun onResponse(call: Call<ValidateUserResponse>?, response: Response<ValidateUserResponse>) {
                res(response, userData)
            }

            override fun onFailure(call: Call<ValidateUserResponse>?, t: Throwable) {
                failure()
            }
        })
    }

    /**
     * A 2xx reply with a LoyaltyMember saves the profile and continues, and a 2xx reply without
     * one shows an error dialog. Any other HTTP status goes to the server-error dialog, which
     * offers a retry while the counter allows it.
     */
    fun res(response: Response<ValidateUserResponse>, user: ValidateUser) {
        dismissLoading()
        if (response.isSuccessful) {
            val loyaltyMember = response.body()!!.LoyaltyMember
            if (loyaltyMember != null) {
                // ExpiryDate is reduced to its digits and read as seconds since the epoch; for
                // example, the digits 1700000000 become 1700000000000 ms.
                val expirySeconds = Util.stripNonDigits(loyaltyMember.ExpiryDate)
                val expiryMillis: Long = expirySeconds.toLong() * 1000
                val dateExpiry: Date = Date(expiryMillis)
                try {
                    var customerNationalId: String
                    // An empty nationalID falls back to the suburb field as the stored national
                    // id.
                    if (loyaltyMember.nationalID == "") {
                        customerNationalId = loyaltyMember.suburb
                    } else {
                        customerNationalId = loyaltyMember.nationalID
                    }

                    // The membership is stored as active only when the account flag is set and the
                    // expiry computed above is still after the current time.
                    SharedPreferencesHelper.saveUserPreferencesVista(
                            loyaltyMember.gender,
                            loyaltyMember.dateOfBirth,
                            customerNationalId,
                            loyaltyMember.clubID.toString(),
                            loyaltyMember.memberLevelId,
                            loyaltyMember.memberId,
                            (dateExpiry.after(Date())) && loyaltyMember.isMembershipActivated,
                            loyaltyMember.email,
                            AESCrypt.encrypt(txt_password_login.text.toString()),
                            user.userSessionId,
                            loyaltyMember.mobilePhone,
                            loyaltyMember.firstName,
                            loyaltyMember.lastName,
                            loyaltyMember.cardNumber,
                            loyaltyMember.expiryDate)

                    // Reached only if saving succeeded; an exception in this block is printed and
                    // the user stays on this screen.
                    continueAfterLogin(false)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // Result codes 17 and 18 get the local wrong-credentials message; any other result
                // shows the server's ErrorDescription.
                if (response.body()!!.Result == 17 || response.body()!!.Result == 18) {
                    val description = getString(R.string.msg_crediantials_wrong)
                    showDialogGral(description, 0)
                } else {
                    val description = response.body()!!.ErrorDescription
                    showDialogGral(description, 0)
                }
            }
        } else {
            var message = ""
            var retry = false
            // Each retryable failure increments count; once it reaches 3, the dialog shows
            // msg_no_work with no retry option, and nothing here resets it.
            if(count < 3) {
                message = getString(R.string.msg_try_again)
                retry = true
                count++
            }
            else
                message = getString(R.string.msg_no_work)
            showServerErrorDialog(message,retry)
        }
    }

    /**
     * Handles any OK result, including the sign-up screen's, without checking the request code: it
     * closes this screen when opened from the account screen and otherwise continues as a
     * logged-in user.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (intent.extras!!.containsKey(NewLoginActivity.FROM_ACCOUNT)) {
                finish()
            } else {
                continueAfterLogin(false)
            }
        }
    }

    /**
     * Transport failures such as a lost connection show a generic snackbar and leave the retry
     * counter untouched.
     */
    fun failure() {
        dismissLoading()
        val message = getString(R.string.error_msg_general_error)
        showSnackbar(message)
    }

    /**
     * Forwards the purchase-flow marker and the sign-up method extra to the sign-up screen, which
     * is started with request code 101 so that onActivityResult sees its outcome.
     */
    fun onSignupClick() {
        sendAnalytics(Bundle(),"Ir_A_Inscribirse","press_clicked")
        val bundle = Bundle()
        if(intent.extras!!.containsKey("signup_from_purchase_flow"))
            bundle.putBoolean("com.cinemark.signup.schedules",true)
        bundle.putString("com.cinemark.signup.method",
                intent.extras!!.getString("com.cinemark.signup.method"))
        IntentHelper.goToSignUp(this, bundle, 101)
    }

    fun showDialogGral(message: String, type: Int) {
        val warningDialogFragment = WarningDialogFragment.newInstance(
                message,
                type
        )
        showDialogOnTop(warningDialogFragment)

    }

    /**
     * In the purchase flow the guest choice goes back to the caller under CONTINUE_AS_GUEST and
     * this screen finishes; otherwise guests go to the main screen and logged-in users to the
     * welcome screen.
     */
    fun continueAfterLogin(isGuest: Boolean) {

        var action_analytics = ""
        val bundle = Bundle()
        if(intent.extras!!.containsKey("signup_from_purchase_flow")) {
            val returnIntent = Intent()
            val extras = Bundle()
            extras.putBoolean(CONTINUE_AS_GUEST, isGuest)
            if(isGuest)
                action_analytics = "Continuar_Sin_Iniciar_Sesion"
            returnIntent.putExtras(extras)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }else {
            if(isGuest) {
                IntentHelper.goToMainActivity(this)
                action_analytics = "Continuar_Sin_Iniciar_Sesion"
            } else {
                IntentHelper.goToWelcomeScreen(this,null)
            }
        }
        // The flow tag checks FROM_ACCOUNT first, then FROM_SPLASH, and defaults to schedule
        // selection; for logged-in users the event name stays empty.
        if(intent.extras!!.containsKey(NewLoginActivity.FROM_ACCOUNT))
            bundle.putString("Flujo_Navegación","Perfil_Usuario")
        else if(intent.extras!!.containsKey(NewLoginActivity.FROM_SPLASH)) {
            bundle.putString("Flujo_Navegación","Primera_Vez")
        }else
            bundle.putString("Flujo_Navegación","Selección_Horario")

        sendAnalytics(bundle,action_analytics,"press_clicked")
    }


}
