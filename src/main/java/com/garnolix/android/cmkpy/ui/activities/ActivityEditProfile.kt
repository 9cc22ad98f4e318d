/*
 * Lets a signed-in member edit their stored profile and send the changes to the loyalty service.
 * onCreate fills the fields from SharedPreferencesHelper and wires the listeners. Saving checks
 * the fields, then checks that the typed current password matches the decrypted stored one, builds
 * a LoyaltyMemberUpdate inside an UpdateUser and enqueues it with this activity as the callback.
 * When the result is 0, validateUser fetches the member again, saves the returned values, refills
 * the fields and shows a confirmation dialog. mGender and mBirthday are set by the pickers and by
 * setUserData, and are read by update.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.LoyaltyMemberUpdate
import com.garnolix.android.cmkpy.domain.UpdateUser
import com.garnolix.android.cmkpy.domain.ValidateUser
import com.garnolix.android.cmkpy.net.responses.CreateUserResponse
import com.garnolix.android.cmkpy.net.responses.ValidateUserResponse
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection
import com.garnolix.android.cmkpy.util.AESCrypt
import com.garnolix.android.cmkpy.util.DateUtils
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_edit_profile.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as its own listener for the info dialog, the no-connection retry, the date picker, the
 * current-password visibility toggle, the update request and the error dialog buttons.
 */
class ActivityEditProfile : NewBaseActivity(), InfoDialogFragment.onContinue,
    NoInternetConnection.noInternetConnection,
    DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener,
    Callback<CreateUserResponse>, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {

    /**
     * Holds "Male" or "Female" after a pick in onClickGender, otherwise the stored value loaded in
     * setUserData, which may be null or any other text.
     */
    private var mGender: String? = null
    /**
     * Set only by onDateSet, so it stays null unless a date is picked during this activity;
     * setUserData fills the birthday field but not this value.
     */
    private var mBirthday: String? = null
    /**
     * Written by update and read in onResponse to decide whether the new password must be
     * encrypted and stored before the member is validated again.
     */
    private var changedPassword = false;

    /**
     * Index 0 maps to "Male" and index 1 to "Female" in onClickGender, so the order here must
     * match that mapping.
     */
    internal var options: Array<CharSequence> = arrayOf(
        "Masculino",
        "Femenino"
    )

    /**
     * The only info dialog this activity opens is the confirmation from showDialogDataUpdated, so
     * continuing from it closes the screen.
     */
    override fun continuePressed() {
        finish()
    }

    /**
     * Retrying runs the whole save again, including field validation and the current-password
     * check.
     */
    override fun onRetryConnection() {
        OnSaveChanges()
    }

    /**
     * Attached to radio_password_edit in initViews. A null transformation shows the current
     * password as plain text, and a PasswordTransformationMethod masks it again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            txt_password_current.setTransformationMethod(null)
        } else {
            txt_password_current.setTransformationMethod(PasswordTransformationMethod())
        }
    }

    /**
     * Any exception from loading or decrypting the stored password is caught and gives false, so
     * the user sees the check-password toast and no request is sent.
     */
    private fun isValidPassword(): Boolean {
        try {
            val password = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"))
            if (txt_password_current.text.toString() == password) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Checks run in order and stop at the first failure, which puts an error on that field only.
     * An ID of "1234" fails with 4 characters, and a phone needs at least 7. The mail field is not
     * checked.
     */
    private fun isValidData(): Boolean {
        if (txt_name_edit.text.toString().length == 0) {
            txt_name_edit.setError(getString(R.string.msg_required_name))
            return false
        }

        if (!Util.isValidStringName(txt_name_edit.text.toString())) {
            txt_name_edit.setError(getString(R.string.msg_invalid_name))
            return false
        }

        if (txt_lastname_edit.text.toString().length == 0) {
            txt_lastname_edit.setError(getString(R.string.msg_required_lastname))
            return false
        }

        if (!Util.isValidStringName(txt_lastname_edit.text.toString())) {
            txt_lastname_edit.setError(getString(R.string.msg_invalid_lastname))
            return false
        }

        if (txt_id_edit.text.toString().length < 5) {
            txt_id_edit.setError(getString(R.string.msg_required_id))
            return false
        }

        if (txt_phone_edit.text.isNullOrBlank() || txt_phone_edit.text!!.length < 7) {
            txt_phone_edit.setError(getString(R.string.msg_required_phone))
            return false

        }

        // An empty new password is allowed and means the current password is kept. One to three
        // characters are rejected: "abc" fails and "abcd" passes.
        if (txt_new_password.text.toString().length != 0 && txt_new_password.text.toString().length < 4) {
            txt_new_password.setError(getString(R.string.msg_required_password))
            return false
        }

        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_edit_profile
    }

    override fun displayHomeAsUp(): Boolean {
        return true
    }

    /**
     * setUserData runs before initViews, so the fields are filled before any listener is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)

        setToolbarTitle("")

        setUserData()
        initViews()

        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Editar perfil", this)
    }

    /**
     * The dialog opens on today's date. maxDate comes from a Calendar set to the same day and
     * month nine years earlier, keeping the current time of day.
     */
    fun onClickBirthday() {
        val calendar = Calendar.getInstance()
        val yy = calendar.get(Calendar.YEAR)
        val mm = calendar.get(Calendar.MONTH)
        val dd = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(this, this, yy, mm, dd)
        // The latest selectable birthday is nine years before today
        val maxDateCalendar = Calendar.getInstance()
        val diff = 9
        maxDateCalendar.set(yy - diff, mm, dd)
        datePickerDialog.datePicker.maxDate = maxDateCalendar.timeInMillis
        datePickerDialog.show()
    }

    fun onClickGender() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lab_choose_gender))

        // item is the index picked in options: 0 stores "Male", and any other index stores
        // "Female".
        builder.setItems(options) { dialog, item ->
            if (item == 0) {
                mGender = "Male"
            } else {
                mGender = "Female"
            }
            txt_genre_edit.setText(options[item])
        }
        builder.show()
    }

    /**
     * Both visibility toggles work the same way, but only the current-password toggle goes through
     * onCheckedChanged.
     */
    fun initViews() {
        radio_password_edit.setOnCheckedChangeListener(this)
        radio_new_password.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                txt_new_password.setTransformationMethod(null)
            } else {
                txt_new_password.setTransformationMethod(PasswordTransformationMethod())
            }
        }

        lab_save.setOnClickListener { OnSaveChanges() }
        txt_genre_edit.setOnClickListener { onClickGender() }
        txt_birthday_edit.setOnClickListener { onClickBirthday() }
    }

    /**
     * Each text field is set only when its stored value is non-empty. When this runs again after
     * an update, a field whose stored value is now empty keeps the text it already had. mGender is
     * always reloaded, which replaces any pick made in the dialog.
     */
    private fun setUserData() {
        var temp = SharedPreferencesHelper.loadString("com.android.android.document")
        if (temp != null && temp!!.length != 0) {
            txt_id_edit.setText(temp)
        }

        temp = SharedPreferencesHelper.loadString("com.android.android.name")
        if (temp != null && temp!!.length != 0) {
            txt_name_edit.setText(temp)
        }

        temp = SharedPreferencesHelper.loadString("com.android.android.lastname")
        if (temp != null && temp!!.length != 0) {
            txt_lastname_edit.setText(temp)
        }

        temp = SharedPreferencesHelper.loadString("com.android.android.phone")
        if (temp != null && temp!!.length != 0) {
            // Special characters and spaces are stripped so that the phone passes the length check
            // in isValidData.
            txt_phone_edit.setText(Util.removeSpecialCharacters(temp).replace(" ", ""))
        }

        temp = SharedPreferencesHelper.loadString("com.android.android.mail")
        if (temp != null && temp!!.length != 0) {
            txt_mail_edit.setText(temp)
        }

        val birthdate = SharedPreferencesHelper.loadString("com.android.android.birthdate")
        mGender = SharedPreferencesHelper.loadString("com.android.android.gender")

        // A birthday or gender skipped at sign-up is not stored and leaves its field blank.
        txt_birthday_edit.setText(birthdate?.let { DateUtils.getDate(it) })

        // A null stored gender, or any value other than Male or Female, leaves the field blank.
        if (mGender.equals("Male", ignoreCase = true)) {
            txt_genre_edit.setText("Masculino")
        } else if (mGender.equals("Female", ignoreCase = true)) {
            txt_genre_edit.setText("Femenino")
        }

    }

    /**
     * If the fields are invalid, nothing happens beyond the field errors. The loading indicator
     * shown here stays until onResponse, onFailure or the callbacks in validateUser dismiss it.
     */
    fun OnSaveChanges() {
        TagginUtil.screenTaggingFirebaseContent("button", "Actualizar perfil", this)
        if (isValidData()) {
            if (isValidPassword()) {
                showLoading(getString(R.string.msg_progress_updating_data))

                // Sets a JVM-wide system property before the request is sent.
                System.setProperty("http.keepAlive", "true")
                update(
                    txt_name_edit.text.toString(),
                    txt_lastname_edit.text.toString(),
                    txt_new_password.text.toString(),
                    txt_id_edit.text.toString(),
                    txt_phone_edit.text.toString()
                )


            } else {
                Toast.makeText(this, getString(R.string.msg_check_password), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the member id, club id, member level, login mail and session id from
     * SharedPreferencesHelper, and takes the rest from the arguments and the gender and birthday
     * fields.
     */
    private fun update(
        name: String, lastname: String, pass: String, NationalID: String,
        numberPhone: String
    ) {
        val updtUser = UpdateUser()
        val loyaltyMemberUpdate = LoyaltyMemberUpdate()

        loyaltyMemberUpdate.setMemberId(SharedPreferencesHelper.loadString("com.android.android.member_id"))

        // A missing stored club id is sent as 3.
        if (SharedPreferencesHelper.loadString("com.android.android.club_id") != null) {
            loyaltyMemberUpdate.setClubID(
                SharedPreferencesHelper.loadString("com.android.android.club_id")!!.toInt()
            )
        } else {
            loyaltyMemberUpdate.setClubID(3)
        }

        loyaltyMemberUpdate.setFirstName(name)
        // The national ID is sent both as Address1 and as NationalID.
        loyaltyMemberUpdate.setAddress1(NationalID)

        loyaltyMemberUpdate.setGender(mGender)
        loyaltyMemberUpdate.setDateOfBirth(mBirthday)
        loyaltyMemberUpdate.setNationalID(NationalID)
        loyaltyMemberUpdate.setMemberLevelId(SharedPreferencesHelper.loadInt("com.android.member_level_id"))

        loyaltyMemberUpdate.setLastName(lastname)
        loyaltyMemberUpdate.setFullName(
            "$name $lastname"
        )
        loyaltyMemberUpdate.setHomePhone(numberPhone)
        loyaltyMemberUpdate.setMobilePhone(numberPhone)

        loyaltyMemberUpdate.setMemberLogin(SharedPreferencesHelper.loadString("com.android.android.mail"))
        // Reset on every call so that an earlier save cannot leave it true. An empty pass sends
        // the decrypted stored password, so the account keeps its current one.
        changedPassword = false
        if (pass.length == 0) {
            loyaltyMemberUpdate.setPassword(AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password")))
        } else {
            changedPassword = true
            loyaltyMemberUpdate.setPassword(pass)
        }

        updtUser.setLoyaltyMember(loyaltyMemberUpdate)
        updtUser.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"))

        // The response arrives in this activity's onResponse or onFailure.
        mCinemarkApi.updateUser("YOUR_API_KEY", Util.getUrlUpdateUser(), updtUser).enqueue(this)
    }

    /**
     * A null body leads to the error dialog. Result 0 means success, and any other result shows
     * the general-error toast. On success the loading indicator stays up, because validateUser
     * dismisses it.
     */
    override fun onResponse(call: Call<CreateUserResponse>, response: Response<CreateUserResponse>) {

        if (response.body() == null) {
            dismissLoading()
            showErrorDialog(getString(R.string.message_error))
        } else if (response.body()!!.getResult() == 0) {
            // The new password is stored before validateUser runs, because validateUser reads the
            // stored password to log in again.
            if (changedPassword) {
                SharedPreferencesHelper.saveString("com.android.android.password",
                    AESCrypt.encrypt(txt_new_password.text.toString())
                )
            }

            validateUser()
        } else {
            dismissLoading()
            Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
        }
    }

    fun showDialogDataUpdated() {
        val infoDialogFragment = InfoDialogFragment.newInstance(this, "Tus datos han sido actualizados")
        infoDialogFragment.show(supportFragmentManager, "warning_fragment")
    }

    /**
     * Logs in again with the stored username and password under a new session id, which is a GUID
     * with its dashes removed. If decryption fails, the request is sent with no password set.
     */
    private fun validateUser() {
        val user = ValidateUser()
        user.setMemberLogin(SharedPreferencesHelper.loadString("com.android.android.username"))

        try {
            user.setMemberPassword(AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password")))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        user.setReturnMember(true)
        user.setUserSessionId(Util.GUID().replace("-", ""))

        mCinemarkApi.validateUser("YOUR_API_KEY", Util.getValidateUserUrl(), user).enqueue(object : Callback<ValidateUserResponse> {
            override fun onResponse(call: Call<ValidateUserResponse>, response: Response<ValidateUserResponse>) {
                val validateUserResponseCall = response.body()
                // A null body and a body without LoyaltyMember are handled alike: a toast shows
                // the server's ErrorDescription, or the generic error if there is none.
                val member = validateUserResponseCall?.LoyaltyMember
                dismissLoading()
                if (member != null) {
                    val documentNumber: String
                    // An empty national ID falls back to the suburb value as the document number.
                    if (member.getNationalID() == "") {
                        documentNumber = member.getSuburb()
                    } else {
                        documentNumber = member.getNationalID()
                    }

                    // The digits in ExpiryDate are read as seconds and multiplied by 1000 to get
                    // milliseconds: digits "1000" give 1000000 ms. The membership is saved as
                    // active only if that date is after now and isMembershipActivated is true.
                    val newdate = Util.stripNonDigits(member.ExpiryDate).toLong()
                    val date = Date(newdate * 1000)
                    try {
                        // Saves the returned member along with the encrypted password and the new
                        // session id. setUserData then refreshes the fields from these values. If
                        // saving throws, the exception is printed and no confirmation dialog
                        // appears.
                        SharedPreferencesHelper.saveUserPreferencesVista(
                            member.getGender(), member.getDateOfBirth(), documentNumber,
                            member.getClubID().toString(), member.getMemberLevelId(),
                            member.getMemberId(), date.after(Date()) && member.isMembershipActivated,
                            member.getEmail(), AESCrypt.encrypt(user.getMemberPassword()),
                            user.getUserSessionId(), member.getMobilePhone(), member
                                .getFirstName(), member.getLastName(), member.getCardNumber(),
                            member.getExpiryDate()
                        )
                        setUserData()
                        showDialogDataUpdated()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    Toast.makeText(applicationContext, validateUserResponseCall?.ErrorDescription ?: getString(R.string.message_error), Toast.LENGTH_SHORT).show()
                }
            }

            // The toast shows the throwable's message text, which may be null.
            override fun onFailure(call: Call<ValidateUserResponse>, t: Throwable) {
                dismissLoading()
                Toast.makeText(applicationContext, t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The signup-failure toast is shown in every case. A message containing the
     * hostname-resolution text opens NoInternetConnection, whose retry calls OnSaveChanges. Any
     * other failure opens the error dialog with the message.
     */
    override fun onFailure(call: Call<CreateUserResponse>, t: Throwable) {
        dismissLoading()
        Toast.makeText(this, getString(R.string.msg_unsuccessful_signup), Toast.LENGTH_LONG).show()
        if (t.message?.contains("No address associated with hostname") == true) {
            val fragment = NoInternetConnection.newInstance(this)
            fragment.show(supportFragmentManager, "warning_fragment")
        } else {
            showErrorDialog(t.message.toString())
        }
    }

    /**
     * commitAllowingStateLoss allows the dialog to be added even after the activity has saved its
     * state, for example when a callback arrives while the screen is in the background. In that
     * case the dialog can be lost when the activity is restored.
     */
    private fun showErrorDialog(error: String) {
        val fragment = CinemarkAlertDialogFragment.newInstance(
            null, 5,
            null, error, null, null, getString(R.string.btn_close)
        )
        supportFragmentManager.beginTransaction()
            .add(fragment, CinemarkAlertDialogFragment.TAG)
            .commitAllowingStateLoss()
    }

    override fun onPositiveClick(whichButton: Int) {

    }

    override fun onNegativeClick(whichButton: Int) {

    }

    /**
     * Closes the error dialog by its tag, which is the same tag showErrorDialog adds it under.
     * Nothing happens if no such fragment is found.
     */
    override fun onNeutralClick(whichButton: Int) {
        val fragmentByTag = supportFragmentManager.findFragmentByTag(CinemarkAlertDialogFragment.TAG)
        if (fragmentByTag != null) {
            (fragmentByTag as DialogFragment).dismiss()
        }
    }


    /**
     * month is zero-based, as the Calendar fields expect. Day 5 with month index 2 is shown as
     * "05-03-" followed by the year. The Calendar keeps the current time of day, and those
     * milliseconds go to DateUtils.convertBirthday to form mBirthday, which update then sends.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        val birthdayCal = Calendar.getInstance()
        birthdayCal.set(Calendar.YEAR, year)
        birthdayCal.set(Calendar.MONTH, month)
        birthdayCal.set(Calendar.DAY_OF_MONTH, day)

        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        txt_birthday_edit.setText(sdf.format(birthdayCal.getTime()))
        mBirthday = DateUtils.convertBirthday(birthdayCal.getTimeInMillis())
    }
}
