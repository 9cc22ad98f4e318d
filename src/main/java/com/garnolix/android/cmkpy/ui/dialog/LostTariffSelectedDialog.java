/*
 * Shows a non-cancelable dialog with a message and three buttons, reports the user's choice to an
 * onContinueSelection listener, and then dismisses itself. newInstance stores the position and
 * message both on the instance and in the arguments bundle. onCreate reloads them from the bundle
 * and, if no listener was passed, adopts the parent fragment when it implements the interface. The
 * views are bound in onCreateView and the message is shown in onViewCreated.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class LostTariffSelectedDialog extends DialogFragment {

    /**
     * onSelected receives the stored position; onCancel receives true only when that position
     * equals 2, for both the cancel and the close button.
     */
    public interface onContinueSelection{
        void onSelected(int pos);
        void onCancel(boolean list);
    }

    @BindView(R.id.lab_message)
    TextView mLabMessage;

	private onContinueSelection mListener;
	int position;
    String message;

	/**
	 * Message and position are also kept in setArguments. A dialog rebuilt by the system takes its
	 * listener from the parent fragment that showed it.
	 */
	public static LostTariffSelectedDialog newInstance(int position, String message,onContinueSelection listener) {
        LostTariffSelectedDialog frag = new LostTariffSelectedDialog();
        frag.mListener = listener;
        frag.message = message;
        frag.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("message", message);
        frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_lost_tariff, container, false);
        ButterKnife.bind(this, v);
        return v;
	}

    @OnClick(R.id.lab_continue)
    void onContinueSelected(){
        mListener.onSelected(position);
        this.dismiss();
    }

    @OnClick(R.id.lab_cancel)
    void onDismiss(){
        // Cancel and close report the same thing, because the flag comes from position and not
        // from which button was pressed.
        mListener.onCancel(position == 2);
        this.dismiss();
    }

    @OnClick(R.id.close_card_profile)
    void onClose(){
        mListener.onCancel(position == 2);
        this.dismiss();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			position = args.getInt("position");
			message = args.getString("message");
		}
		// An explicit listener from newInstance wins; after the system recreates the fragment the
		// field is null, and the parent fragment is used instead if it implements the interface.
		if (mListener == null && getParentFragment() instanceof onContinueSelection) {
			mListener = (onContinueSelection) getParentFragment();
		}

		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// With cancel and outside-touch disabled, the dialog closes only through its three
		// buttons, and each of them notifies the listener first.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
        mLabMessage.setText(message);
	}
}
