/*
 * Shows a centered confirmation dialog whose message, icon, button texts and continue action
 * depend on which newInstance overload built it. Each factory sets plain instance fields rather
 * than arguments. onViewCreated reads those fields once to adjust the views that ButterKnife.bind
 * filled in onCreateView. Continue either opens the payment detail screen for a stored
 * Confirmation or calls the onContinuePressed listener, then dismisses; the close label and close
 * image just dismiss. onResume sizes the window to 80% of the display width each time the dialog
 * resumes.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.responses.Confirmation;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.IntentHelper;

public class CommonDialogFragment extends DialogFragment {
    public static final String TAG = "dialog_fragment";


    String message;
    /**
     * Zero means no icon override; any non-zero value is used as a drawable resource id and also
     * hides the close label.
     */
    int drawable = 0;
    /**
     * This text is placed on the continue label, and when it is set the close label is renamed to
     * R.string.btn_close.
     */
    String mTextLabCancel;
    /**
     * When set, it takes precedence over onContinueListener and forces the continue label visible
     * with the payment detail text.
     */
    Confirmation buyConfirm;

    @BindView(R.id.img_dialog)
    ImageView mImgDialog;
    @BindView(R.id.lab_close)
    TextView mLabClose;
    @BindView(R.id.lab_continue)
    TextView mLabContinue;
    /**
     * May be null, as in the resource-only factories; onContinueClick checks it before calling.
     */
    onContinuePressed onContinueListener;
    boolean hideIcon;

    public CommonDialogFragment() {
    }

    public static CommonDialogFragment newInstance(String messageToShow, onContinuePressed listener) {
        CommonDialogFragment mCommonDialogFragment = new CommonDialogFragment();
        mCommonDialogFragment.onContinueListener = listener;
        mCommonDialogFragment.message = messageToShow;
        return mCommonDialogFragment;
    }

    /**
     * hideImg true hides the dialog image in onViewCreated; drawable stays 0 with this overload.
     */
    public static CommonDialogFragment newInstance(String messageToShow, onContinuePressed listener, boolean hideImg) {
        CommonDialogFragment mCommonDialogFragment = new CommonDialogFragment();
        mCommonDialogFragment.onContinueListener = listener;
        mCommonDialogFragment.hideIcon = hideImg;
        mCommonDialogFragment.message = messageToShow;
        return mCommonDialogFragment;
    }
    public static CommonDialogFragment newInstance(String messageToShow,int resource) {
        CommonDialogFragment mCommonDialogFragment = new CommonDialogFragment();
        mCommonDialogFragment.message = messageToShow;
        mCommonDialogFragment.drawable = resource;
        return mCommonDialogFragment;
    }

    public static CommonDialogFragment newInstance(String messageToShow, String msglab, onContinuePressed listener) {
        CommonDialogFragment mCommonDialogFragment = new CommonDialogFragment();
        mCommonDialogFragment.onContinueListener = listener;
        mCommonDialogFragment.message = messageToShow;
        mCommonDialogFragment.mTextLabCancel = msglab;
        return mCommonDialogFragment;
    }

    /**
     * Stores a Confirmation, so continue opens payment details instead of calling a listener.
     */
    public static CommonDialogFragment newInstance(String messageToShow, int resource, Confirmation confirmation) {
        CommonDialogFragment mCommonDialogFragment = new CommonDialogFragment();
        mCommonDialogFragment.message = messageToShow;
        mCommonDialogFragment.drawable = resource;
        mCommonDialogFragment.buyConfirm = confirmation;
        return mCommonDialogFragment;
    }

    public static CommonDialogFragment newInstance(String messageToShow, onContinuePressed listener, int resource) {
        CommonDialogFragment mCommonDialogFragment = new CommonDialogFragment();
        mCommonDialogFragment.onContinueListener = listener;
        mCommonDialogFragment.message = messageToShow;
        mCommonDialogFragment.drawable = resource;
        return mCommonDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @OnClick(R.id.img_close)
    void onCloseClicked() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty onBackPressed means the back key neither cancels nor dismisses the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        // Must run before onViewCreated, which reads mImgDialog, mLabClose and mLabContinue bound
        // here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();

        window.getWindowManager().getDefaultDisplay().getSize(size);

        // Example: on a display 1080 pixels wide the window becomes (int)(1080 * 0.80) = 864
        // pixels wide, with its height following the content.
        window.setLayout((int) (size.x * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        android.widget.TextView mLabUpdateInfo = view.findViewById(R.id.lab_update_info);
        mLabUpdateInfo.setText(message);
        // hideIcon and drawable are checked separately; if both are set, the image stays hidden
        // even after setImageResource.
        if(hideIcon)
        {
            mImgDialog.setVisibility(View.GONE);
        }
        if (drawable != 0) {
            mLabClose.setVisibility(View.GONE);
            mImgDialog.setImageResource(drawable);
        }

        if(mTextLabCancel != null)
        {
            mLabContinue.setText(mTextLabCancel);
            mLabClose.setText(getString(R.string.btn_close));
        }
        // Checked after mTextLabCancel, so when both are set the payment text is what the continue
        // label finally shows.
        if(buyConfirm != null)
        {
            mLabContinue.setVisibility(View.VISIBLE);
            mLabContinue.setText(getString(R.string.btn_detail_payment));
        }
        // Only outside touches are disabled here; back-key handling is already blocked in
        // onCreateDialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.lab_continue)
    void onContinueClick() {

       // buyConfirm wins over the listener; with neither set, the click only dismisses.
       if(buyConfirm != null) IntentHelper.goToPaymentDetailActivity(getActivity(),buyConfirm);
       else if (onContinueListener != null) onContinueListener.onContinueClickPressed();

        dismiss();
    }

    @OnClick(R.id.lab_close)
    void onCloseClick() {
        dismiss();
    }

    /**
     * Callback for the continue label; it is not invoked when buyConfirm is set.
     */
    public interface onContinuePressed {
        void onContinueClickPressed();
    }
}
