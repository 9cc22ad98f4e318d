/*
 * Shows an alert that cannot be cancelled, with a message and one neutral button. newInstance
 * stores the settings in the arguments Bundle, and onViewCreated reads them back to fill the
 * custom layout. A neutral click reports the stored id to a listener: the target fragment when one
 * was given, otherwise the host activity. The back key, outside touches and cancel are all
 * blocked, so the user can leave the dialog only through the neutral label.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garnolix.android.cmkpy.R;

public class CinemarkAlertDialogFragment extends DialogFragment {

    public static final String TAG = "dialog_fragment_cinemark";

    private static final String ARG_HASTARGET = "target";
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";

    public CinemarkAlertDialogFragment() {
    }

    public static CinemarkAlertDialogFragment newInstance(Fragment target, int id, @Nullable String title, @Nullable String message, @Nullable String positive, @Nullable String negative, @Nullable String neutral) {
        CinemarkAlertDialogFragment fragment = new CinemarkAlertDialogFragment();
        Bundle args = new Bundle();
        // Only whether a target exists goes into the Bundle; the target itself is passed to
        // setTargetFragment below.
        args.putBoolean(ARG_HASTARGET, target != null);
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        args.putString(ARG_NEUTRAL, neutral);
        fragment.setArguments(args);
        // A null target is allowed; hasTarget is then false and the neutral click falls back to
        // the activity.
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    /**
     * Short form for a message and one button; id is 0, so listeners receive 0 from
     * onNeutralClick.
     */
    public static CinemarkAlertDialogFragment newInstance(Fragment target, String message, String neutral) {
        return newInstance(target, 0, null, message, null, null, neutral);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform title bar, and the inflated layout supplies all the
        // content.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.custom_dialog_cinemark, container, false);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The anonymous Dialog swallows the back key by overriding onBackPressed with an empty
        // body.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {}
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final boolean hasTarget = getArguments().getBoolean(ARG_HASTARGET);
        final int id = getArguments().getInt(ARG_ID);
        String message = getArguments().getString(ARG_MESSAGE);
        String neutral = getArguments().getString(ARG_NEUTRAL);


        TextView mLabMessage = view.findViewById(R.id.lab_message);
        TextView mLabNeutral = view.findViewById(R.id.lab_neutral);

        // A null message or button text leaves whatever text the layout defines.
        if(message != null)
            mLabMessage.setText(message);

        if(neutral != null)
            mLabNeutral.setText(neutral);

        mLabNeutral.setOnClickListener(v -> {
            CinemarkAlertDialogFragmentListener listener = null;
                // If the chosen host does not implement the listener, the cast failure is
                // swallowed and listener stays null, so no callback is sent.
                try {
                    if(hasTarget) listener = (CinemarkAlertDialogFragmentListener) getTargetFragment();
                    else listener = (CinemarkAlertDialogFragmentListener) getActivity();
                } catch (ClassCastException ignored) {}
                if (listener != null) {
                    listener.onNeutralClick(id);
                    CinemarkAlertDialogFragment.this.dismiss();
                }
            // Runs whether or not a listener was found, so a neutral click always closes the
            // dialog.
            CinemarkAlertDialogFragment.this.dismiss();

        });

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Implemented by the target fragment or the activity; this class calls only onNeutralClick.
     */
    public interface CinemarkAlertDialogFragmentListener {
        void onPositiveClick(int id);

        void onNegativeClick(int id);

        void onNeutralClick(int id);
    }

}
