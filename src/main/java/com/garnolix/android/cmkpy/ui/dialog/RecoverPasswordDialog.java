/*
 * Asks for an email address and sends a password-recovery request through the API object passed to
 * newInstance, with this fragment as the Retrofit callback. ButterKnife binds the email field and
 * three click handlers in onCreateView. Send validates the address, shows the progress dialog
 * built in onCreate, hides the keyboard and enqueues the call. The two callbacks hide the progress
 * dialog, then either hand the email to OnRecoverPasswordListener and close, or show a toast for
 * an unregistered address or a general error.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.RecoverPassword;
import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.net.responses.RecoverPasswordResponse;
import com.garnolix.android.cmkpy.ui.widget.CustomFontEditText;
import com.garnolix.android.cmkpy.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoverPasswordDialog extends DialogFragment implements Callback<RecoverPasswordResponse>
{

    public static final String TAG = "dialog_fragment_recover_password";
    /**
     * Built in onCreate, shown when a request starts and dismissed by both callbacks.
     */
    private ProgressDialog dialog;
    private CinemarkApi mApiCinemark;

    public interface OnRecoverPasswordListener{
        void onRecoverPasswordSuccessful(String email);
    }

    @BindView(R.id.txt_email)
    CustomFontEditText mTxtEmail;


    private OnRecoverPasswordListener onRecoverPasswordListener;

    public static RecoverPasswordDialog newInstance(OnRecoverPasswordListener onRecoverPasswordListener, CinemarkApi mApiCinemark)
    {
        RecoverPasswordDialog recoverPasswordDialog = new RecoverPasswordDialog();
        recoverPasswordDialog.mApiCinemark = mApiCinemark;
        recoverPasswordDialog.onRecoverPasswordListener = onRecoverPasswordListener;
        return recoverPasswordDialog;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Window window = getDialog().getWindow();
        Point size = new Point();
        //Get the Dimension size of display Fragment to show
        Display display = window.getWindowManager().getDefaultDisplay();
        // Example: a display 1080 px wide gives a window (int)(1080 * 0.90) = 972 px wide. Height
        // follows the content.
        display.getSize(size);
        //set the Layout on the window
        window.setLayout((int) (size.x * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
        //set the Gravity on the window
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The dialog uses the app's Dialog style and no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);

        dialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(getString(R.string.recover_password_loading_message));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_recoverpassword, container, false);

        // Assigns mTxtEmail and the Send, Cancel and Close handlers. Nothing below may touch them
        // before this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.lab_send)
    void onSendClick()
    {
        // An invalid address only shows a toast: no progress dialog and no request.
        if (validEmail()) {

            dialog.show();

            Util.hideKeyboard(mTxtEmail);

            RecoverPassword recoverPasswordObj = new RecoverPassword(mTxtEmail.getText().toString());

            // The JSON content type, key string and URL are passed as call arguments. enqueue
            // returns at once, and Retrofit on Android delivers the result to onResponse or
            // onFailure on the main thread.
            mApiCinemark.recoverPassword("application/json", "YOUR_API_KEY",
                    Util.getUrlRecoverPassword(), recoverPasswordObj).enqueue(this);
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.msg_invalid_email), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lab_cancel)
    void onCancelClick()
    {
        dismiss();
    }

    @OnClick(R.id.button_close)
    void onCloseClick()
    {
        dismiss();
    }

    private boolean validEmail()
    {
        // Empty text fails at once without calling Util.isValidEmail. Otherwise that check
        // decides.
        if (mTxtEmail.getText().length() > 0 && Util.isValidEmail(mTxtEmail.getText().toString())) return true;
        else return false;
    }

    @Override
    public void onResponse(Call<RecoverPasswordResponse> call, Response<RecoverPasswordResponse> response)
    {
        // A reply that comes after the dialog is gone is dropped. Otherwise the progress dialog is
        // hidden first, on every outcome.
        if (!isAdded()) return;
        dialog.dismiss();

        // Retrofit leaves the body null for unsuccessful HTTP responses, which lands in the
        // general-error toast.
        if (response.body() != null)
        {
            if (!response.body().isMemberNotFound())
            {
                // The email is read from the field again at reply time and passed on before the
                // dialog closes.
                onRecoverPasswordListener.onRecoverPasswordSuccessful(mTxtEmail.getText().toString());
                dismiss();
            }
            else {
                Toast.makeText(getContext(), getString(R.string.msg_error_email_not_registered), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(getContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<RecoverPasswordResponse> call, Throwable t)
    {
        // Same guard as onResponse, so a failure after the dialog is gone shows nothing.
        if (!isAdded()) return;
        dialog.dismiss();
        Toast.makeText(getContext(), getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show();
    }
}
