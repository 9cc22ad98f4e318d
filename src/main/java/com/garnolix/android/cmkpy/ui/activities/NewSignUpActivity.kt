/*
 * Drives a sign-up form that collects personal data, sends it as a new loyalty member and then
 * logs the user in. initViews wires taps: gender and city pickers and a date picker store their
 * choices in mGender, mPreferredCity, mPreferredComplex and mBirthday, which signUpUser reads
 * later. The sign-up tap shows loading, runs validData and, if it passes, enqueues a create-user
 * call with this activity as its callback. A zero result starts a login through mLoginHelper,
 * whose success opens an info dialog, and its continue button returns RESULT_OK or opens the
 * welcome screen. getCinemas, res and theatersByCity separately group a fetched theater list by
 * city.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.CreateUser
import com.garnolix.android.cmkpy.domain.LoyaltyMember
import com.garnolix.android.cmkpy.domain.Theater
import com.garnolix.android.cmkpy.domain.ValidateUser
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.net.responses.CreateUserResponse
import com.garnolix.android.cmkpy.net.responses.VistaCinemasResponse
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.ServerErrorDialog
import com.garnolix.android.cmkpy.ui.dialog.WarningDialogFragment
import com.garnolix.android.cmkpy.util.DateUtils
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.LoginHelper
import com.garnolix.android.cmkpy.util.Util
import kotlinx.android.synthetic.main.activity_new_register.*
import org.jetbrains.anko.selector
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class NewSignUpActivity :
    BaseActivityKt(),
    DatePickerDialog.OnDateSetListener,
    LoginHelper.doLoginListener,
    ServerErrorDialog.onServerError, InfoDialogFragment.onContinue,
    Callback<CreateUserResponse>, CompoundButton.OnCheckedChangeListener, CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener {

    /**
     * Holds the loyaltyCode of the chosen city, parsed to Int; it stays 0 until a city is picked
     * and is sent as preferredComplex.
     */
    var mPreferredComplex: Int = 0
    /**
     * Must be assigned in initViews before the birthday field's click handler can show it.
     */
    lateinit var datePickerDialog: DatePickerDialog
    /**
     * Maps each city name to its theaters; theatersByCity replaces it with a new map on every run.
     */
    internal lateinit var mHmTheaterByCity: HashMap<String, ArrayList<Theater>>
    /**
     * Holds the DateUtils.convertBirthday result; while empty, signUpUser leaves dateOfBirth
     * unset.
     */
    var mBirthday = ""
    var mPreferredCity = ""
    /**
     * Stores "Male" or "Female" whatever label is displayed; while empty, signUpUser leaves gender
     * unset.
     */
    var mGender = ""
    /**
     * Assigned only when res receives a non-null body.
     */
    internal lateinit var mTheaterList: ArrayList<Theater>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)
        initViews()
    }

    /**
     * Index 0 stores "Male" and any other index stores "Female", while the field shows the Spanish
     * label.
     */
    fun showGenderDialog() {
        val data = listOf("Masculino", "Femenino")
        selector(getString(R.string.lab_choose_gender), data) { _, i ->
            txt_genre.setText(data[i])
            mGender = if (i == 0) "Male" else "Female"
        }
    }

    /**
     * Builds two parallel lists in response order, so a selected index i picks both the city name
     * and its loyalty code; toInt throws NumberFormatException if a code is not numeric.
     */
    var theatersResponse: Callback<VistaCinemasResponse> = object : Callback<VistaCinemasResponse> {
        override fun onFailure(call: Call<VistaCinemasResponse>, t: Throwable) {
            dismissLoading()
        }
        override fun onResponse(
            call: Call<VistaCinemasResponse>,
            response: Response<VistaCinemasResponse>
        ) {
            if (response.isSuccessful) {
                var data: List<String> = emptyList()
                var loyaltyCode: List<String> = emptyList()
                // The !! throws if a successful response has no body.
                response.body()!!.value.forEach {
                    data += it.cityname
                    loyaltyCode += it.loyaltyCode
                }
                selector("Ciudades", data) { _, i ->
                    txt_city_selected.setText(data[i])
                    mPreferredCity = data[i]
                    mPreferredComplex = loyaltyCode[i].toInt()
                }
            }
        }
    }

    fun showCityDialog() {
        // Each tap fetches the list again, with no caching; the result is handled by
        // theatersResponse.
        cinemarkApi.getCinemas("YOUR_API_KEY", Util.getCinemasUrl()).enqueue(theatersResponse)
    }

    /**
     * The full name joins first and last name with a space, so "Ana" and "Ruiz" give "Ana Ruiz";
     * the email fills both email and userName. The result arrives in this activity's onResponse or
     * onFailure.
     */
    fun signUpUser() {
        val user = CreateUser()
        val email = txt_mail.text.toString()
        val loyal = LoyaltyMember(
            txt_name.text.toString(),
            "${txt_name.text} ${txt_lastname.text}",
            txt_lastname.text.toString(),
            "9998000000"
        )
        loyal.email = email
        loyal.userName = email
        loyal.password = txt_password.text.toString()
        loyal.mobilePhone = txt_phone.text.toString()
        loyal.homePhone = txt_phone.text.toString()
        loyal.nationalID = txt_id.text.toString()
        loyal.suburb = txt_id.text.toString()
        loyal.clubID = 1
        user.optionalClientId = "203.0.113.125"
        // Gender and birthday are set only when picked, otherwise LoyaltyMember keeps its own
        // values.
        if (mGender.isNotEmpty()) loyal.gender = mGender
        if (mBirthday.isNotEmpty()) loyal.dateOfBirth = mBirthday
        loyal.preferredComplex = mPreferredComplex
        loyal.memberLevelId = 1
        user.loyaltyMember = loyal
        // The session id is Util.GUID with every dash removed.
        user.userSessionId = Util.GUID().replace("-", "")
        cinemarkApi.createUser(
            "YOUR_API_KEY",
            Endpoints.getUrlCreateUser(),
            user
        ).enqueue(this)
    }

    override fun onNegativeClick(requestCode: Int) {}

    override fun onRetryServerConnection() {
    }

    /**
     * The login was started for result 0 in onResponse; the success dialog's continue button leads
     * to continuePressed.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        showDialogRegister()
    }

    override fun onLoginFailure(result: Int) {
        dismissLoading()
        Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()

    }

    /**
     * The year is written to YEAR. DatePicker months are 0-based like Calendar.MONTH, so no
     * offset is needed.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // The field shows dd-MM-yyyy, so day 5 of month index 2 in a year Y shows "05-03-Y", while
        // mBirthday keeps the DateUtils format built from the same millis.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val formattedDate = sdf.format(calendar.time)
        mBirthday = DateUtils.convertBirthday(calendar.timeInMillis)
        println(mBirthday)
        txt_birthday.setText(formattedDate)

    }

    /**
     * intent.extras!! throws if the activity was started without extras. Either caller key returns
     * RESULT_OK to the caller; otherwise the welcome screen opens with the from-register flag.
     */
    override fun continuePressed() {
        if (intent.extras!!.containsKey(FROM_DIALOG_NO_USER) || intent.extras!!.containsKey(
                FROM_SCHEDULES
            )
        ) {
            setResult(android.app.Activity.RESULT_OK)
            finish()
        } else {
            IntentHelper.goToWelcomeScreen(
                this,
                Bundle().apply { putBoolean("com.android.welcome.isfromregister", true) })

        }
    }

    override fun onFinishApp() {
        finishAffinity()
    }

    /**
     * Loading is shown before validation, so it is dismissed here on failure and by onResponse or
     * onFailure after a sign-up call.
     */
    fun validateFields() {
        showLoading(getString(R.string.registering_user_loading_message))
        if (validData()) {
            signUpUser()
        } else {
            dismissLoading()
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so one error appears per tap.
     * Minimum lengths are name 3, last name 3, id 5, phone 7, password 4; a name "Al" fails even
     * if later fields are also empty. City errors use a toast because that field is filled by the
     * selector. Gender and birthday are not required.
     */
    fun validData(): Boolean {

        if (txt_name.text.isNullOrBlank() || txt_name.text!!.length < 3) {
            txt_name.error = getString(R.string.msg_invalid_name)
        } else if (txt_lastname.text.isNullOrBlank() || txt_lastname.text!!.length < 3) {
            txt_lastname.error = getString(R.string.msg_invalid_lastname)
        } else if (txt_id.text.isNullOrBlank() || txt_id.text!!.length < 5) {
            txt_id.error = getString(R.string.msg_required_id)
        } else if (txt_mail.text.isNullOrBlank() || !Util.isValidEmail(txt_mail.text.toString())) {
            txt_mail.error = getString(R.string.msg_required_email)
        } else if (txt_phone.text.isNullOrBlank() || txt_phone.text!!.length < 7) {
            txt_phone.error = getString(R.string.msg_required_phone)
        } else if (txt_password.text.isNullOrBlank() || txt_password.text!!.length < 4) {
            txt_password.error = getString(R.string.msg_required_password)
        } else if (txt_city_selected.text.isNullOrBlank()) {
           showToast("Ingresar una ciudad valida")
        } else {
            return true
        }
        return false
    }

    private fun goToPolicyDataManagement() {
        startActivity(Intent(this, ActivityPolicyDataManagement::class.java))
    }

    fun showDialogGral(message: String) {
        val dialog = WarningDialogFragment.newInstance(message, 0)
        this@NewSignUpActivity.showDialogOnTop(dialog)
    }

    override fun onPositiveClick(requestCode: Int) {
    }

    /**
     * Code 0 is the request code showDialogGral passes to WarningDialogFragment.
     */
    override fun onNeutralClick(requestCode: Int) {
        if (requestCode == 0) {
            val dialogFragment =
                supportFragmentManager.findFragmentByTag("dialog_fragment_cinemark")
            if (dialogFragment != null) {
                (dialogFragment as DialogFragment).dismiss()
            }
        }
    }

    /**
     * Checked removes the transformation so the password shows as plain text; unchecked masks it
     * again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            txt_password.transformationMethod = null
        } else {
            txt_password.transformationMethod = PasswordTransformationMethod()
        }
    }

    /**
     * intent.extras!! throws if there are no extras; the email is prefilled only when USER_EMAIL
     * is present.
     */
    fun initViews() {
        if (intent.extras!!.containsKey(USER_EMAIL)) {
            txt_mail.setText(intent.extras!!.getString(USER_EMAIL))
        }
        txt_genre.setOnClickListener { showGenderDialog() }
        txt_city_selected.setOnClickListener { showCityDialog() }
        txt_birthday.setOnClickListener { datePickerDialog.show() }
        radio_password.setOnCheckedChangeListener(this)
        lab_terms.setOnClickListener { goToPolicyDataManagement() }
        lab_signup.setOnClickListener { validateFields() }

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Opens on the same day and month in the current year minus 9, which equals the cap below.
        datePickerDialog = DatePickerDialog(this, R.style.DialogTheme, this, year.minus(9), month, dayOfMonth)
        // Latest selectable birthday is nine years before today
        val calendar2 = Calendar.getInstance()
        // Calendar is lenient by default, so a 29 February that is nine years back in a non-leap
        // year rolls to 1 March.
        calendar2.set(year.minus(9), month, dayOfMonth)
        datePickerDialog.datePicker.maxDate =  calendar2.timeInMillis
    }

    /**
     * The result goes through res into mTheaterList and mHmTheaterByCity.
     */
    fun getCinemas() {
        cinemarkApi.getCinemas("YOUR_API_KEY", Endpoints.getCinemasUrl())
            .enqueue(object : Callback<VistaCinemasResponse> {
                override fun onResponse(
                    call: Call<VistaCinemasResponse>,
                    response: Response<VistaCinemasResponse>
                ) {
                    res(response)
                }

                override fun onFailure(call: Call<VistaCinemasResponse>, t: Throwable) {
                    failure(t)
                }
            })
    }

    fun failure(t: Throwable) {

    }

    fun res(response: Response<VistaCinemasResponse>) {
        // A null body returns early and keeps the previous list and map.
        mTheaterList = response.body()?.value ?: return
        theatersByCity(mTheaterList)
    }

    /**
     * Groups theaters by cityname, keeping response order within each city: A(Lima), B(Cusco),
     * C(Lima) give Lima=[A, C] and Cusco=[B]. The parameter shadows the field of the same name.
     */
    fun theatersByCity(mTheaterList: ArrayList<Theater>) {
        mHmTheaterByCity = HashMap()
        for (theater: Theater in mTheaterList) {
            val list: ArrayList<Theater>
            if (!mHmTheaterByCity.containsKey(theater.cityname)) {
                list = ArrayList()
                list.add(theater)
            } else {
                list = mHmTheaterByCity.getValue(theater.cityname)
                mHmTheaterByCity.remove(theater.cityname)
                list.add(theater)
            }
            mHmTheaterByCity[theater.cityname] = list
        }
    }

    /**
     * USER_EMAIL is read in initViews; FROM_DIALOG_NO_USER and FROM_SCHEDULES decide the branch in
     * continuePressed.
     */
    companion object {
        const val SIGN_UP = "com.cinemark.signup.method"
        const val USER_EMAIL = "com.cinemark.signup.user_email"
        const val FROM_DIALOG_NO_USER = "com.cinemark.signup.usernocard"
        const val FROM_SCHEDULES = "com.cinemark.signup.schedules"
    }

    fun showServerErrorDialog(messageError: String, showTryAgainButton: Boolean) {
        // This activity is passed as the dialog's listener for its callbacks.
        val dialog = ServerErrorDialog.newInstance(this, messageError, showTryAgainButton)
        dialog.show(supportFragmentManager, "dialog_no_internet")
    }

    /**
     * A failed create-user call dismisses loading and shows the generic warning.
     */
    override fun onFailure(call: Call<CreateUserResponse>, t: Throwable) {
        dismissLoading()
        this@NewSignUpActivity.showDialogGral(getString(R.string.error_msg_general_error))
    }

    fun showDialogRegister() {
        val dialog = InfoDialogFragment.newInstance(this, getString(R.string.msg_signup_success))
        dialog.show(supportFragmentManager, "warning_fragment")
    }

    /**
     * A successful HTTP response is mapped by result code: 0 starts the login, while 3, 20 and 43
     * report an existing id, email or user. A non-successful response shows a try-again dialog
     * with a retry button while count is below 3 and increments count; after that, it shows the
     * no-work message without the button. If count starts at 0, three try-again dialogs come
     * before it.
     */
    override fun onResponse(
        call: Call<CreateUserResponse>,
        response: Response<CreateUserResponse>
    ) {
        dismissLoading()
        val messageError: String
        var showTryAgainButton = true
        if (response.isSuccessful) {
            // The !! throws if a successful response has no body.
            val result = response.body()!!.result
            when (result) {
                0 -> {
                    // The login uses the typed email and password with a fresh dash-free GUID;
                    // onLoginSuccess or onLoginFailure dismisses this loading.
                    showLoading(getString(R.string.logging_in_loading_message))
                    val validateUser = ValidateUser(
                        Util.GUID().replace("-", ""),
                        txt_password.text.toString(),
                        txt_mail.text.toString(), true
                    )
                    mLoginHelper.doLogin(this, validateUser)
                }
                3 -> this@NewSignUpActivity.showDialogGral(getString(R.string.msg_error_id_already_exists))
                20 -> this@NewSignUpActivity.showDialogGral(getString(R.string.msg_error_mail_already_exists))
                43 -> this@NewSignUpActivity.showDialogGral(getString(R.string.msg_error_user_already_exists))
                else -> this@NewSignUpActivity.showDialogGral(getString(R.string.msg_error_undefined))
            }
        } else {
            if (count < 3) {
                messageError = getString(R.string.msg_try_again)
                count++
            } else {
                messageError = getString(R.string.msg_no_work)
                showTryAgainButton = false
            }
            showServerErrorDialog(messageError, showTryAgainButton)
        }
    }

}
