/*
 * A variant of the alert dialog that picks a small or large layout from a type argument, can
 * render the message as HTML and adds a close image. newInstance packs every setting into the
 * arguments Bundle. onCreateView then chooses the layout, and onViewCreated fills it and installs
 * the click handlers. The neutral label dismisses the dialog and then reports the stored id to the
 * target fragment or host activity; the close image only dismisses. Cancel and outside touches are
 * switched off.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.util.Util;

public class CinemarkAlertDialogFragmentLarge extends DialogFragment {

    public static final String TAG = "dialog_fragment_cinemark";
    /**
     * Only TYPE_SMALL is tested in onCreateView; TYPE_LARGE and every other value select the large
     * layout.
     */
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_LARGE = 2;

    private static final String ARG_HASTARGET = "target";
    private static final String ARG_ID = "id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEUTRAL = "neutral";
    private static final String ARG_TYPE = "type";
    private static final String ARG_ISHTML = "HTML";

    public CinemarkAlertDialogFragmentLarge() {
    }

    public static CinemarkAlertDialogFragmentLarge newInstance(Fragment target,boolean html, int id, @Nullable String title, @Nullable String message, @Nullable String positive, @Nullable String negative, @Nullable String neutral, int type) {
        CinemarkAlertDialogFragmentLarge fragment = new CinemarkAlertDialogFragmentLarge();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HASTARGET, target != null);
        // In onViewCreated this flag decides whether the message is parsed with Util.fromHtml or
        // shown as plain, start-aligned text.
        args.putBoolean(ARG_ISHTML, html);
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positive);
        args.putString(ARG_NEGATIVE, negative);
        args.putString(ARG_NEUTRAL, neutral);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    /**
     * Neutral comes before message in this overload, the reverse of the full newInstance; id is
     * passed as 0.
     */
    public static CinemarkAlertDialogFragmentLarge newInstance(Fragment target, boolean html, String neutral, String message, int type) {
        return newInstance(target, html, 0, null, message, null, null, neutral, type);
    }

    /**
     * The companion binding class sends img_close clicks here. onViewCreated also attaches a
     * listener to img_close, and whichever listener is set last receives the clicks.
     */
    @OnClick(R.id.img_close)
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets DialogFragment choose its default theme for this style, instead of
        // R.style.Dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Example: TYPE_SMALL (1) inflates the same layout as the plain alert, while TYPE_LARGE
        // (2) or any other value inflates custom_dialog_cinemark_large.
        switch (getArguments().getInt(ARG_TYPE))
        {
            case TYPE_SMALL:
            return inflater.inflate(R.layout.custom_dialog_cinemark, container, false);
            default:
            return inflater.inflate(R.layout.custom_dialog_cinemark_large, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isHtml = getArguments().getBoolean(ARG_ISHTML);
        final boolean hasTarget = getArguments().getBoolean(ARG_HASTARGET);
        final int id = getArguments().getInt(ARG_ID);
        String message = getArguments().getString(ARG_MESSAGE);
        String neutral = getArguments().getString(ARG_NEUTRAL);


        TextView mLabMessage =  view.findViewById(R.id.lab_message);
        TextView mLabNeutral =  view.findViewById(R.id.lab_neutral);
        ImageView mLabClose = view.findViewById(R.id.img_close);

        // ScrollingMovementMethod lets a long message scroll inside the TextView itself.
        mLabMessage.setMovementMethod(new ScrollingMovementMethod());
        if(message != null) {
            // HTML text keeps the layout's alignment; only plain text is forced to start
            // alignment.
            if (isHtml) {
                mLabMessage.setText(Util.fromHtml(message));
            } else
            {
                mLabMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                mLabMessage.setText(message);
            }
        }

        if(neutral != null)
            mLabNeutral.setText(neutral);

        // Dismiss is requested before the listener is looked up, so the dialog closes whether or
        // not a listener is found.
        mLabNeutral.setOnClickListener(v -> {
            dismiss();
            CinemarkAlertDialogFragmentListener listener = null;
                try {
                    if(hasTarget) listener = (CinemarkAlertDialogFragmentListener) getTargetFragment();
                    else listener = (CinemarkAlertDialogFragmentListener) getActivity();
                } catch (ClassCastException ignored) {}
                if (listener != null) {
                    listener.onNeutralClick(id);
                    CinemarkAlertDialogFragmentLarge.this.dismiss();
                }

        });

        // Closing through the image sends no callback to any listener.
        mLabClose.setOnClickListener(v -> {
            CinemarkAlertDialogFragmentLarge.this.dismiss();

        });

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // A transparent background means only the layout's own drawable shows.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * This is a separate type from the plain alert's interface of the same name, so a host must
     * implement this nested one to receive callbacks from this dialog.
     */
    public interface CinemarkAlertDialogFragmentListener {
        void onPositiveClick(int id);

        void onNegativeClick(int id);

        void onNeutralClick(int id);
    }

}
