/*
 * Shows a promotion terms-and-conditions dialog whose HTML text is read from the database by key
 * and rendered in a WebView, and reports the user's choice to the OnContinueListener given to
 * newInstance. onViewCreated binds the views and loads the terms. With no listener, the continue
 * label, checkbox and title are hidden, so the dialog only displays the text. Continue succeeds
 * only with the box ticked: it calls the listener with true, then dismisses. onDismiss reports
 * false for any close while the box is unticked.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.util.Util;

public class PromoDialogFragment extends DialogFragment implements
        View.OnClickListener
{
    public static final String TAG = "dialog_fragment_promo";

    private CheckBox mCheckTerms;
    /**
     * Assigned in onViewCreated before loadPromoTermsAndConditions reads it.
     */
    WebView labTerms;


    public interface OnContinueListener
    {
        void onContinueSelected(boolean accepted);
    }

    /**
     * Held only in this field, not in the fragment arguments, so a fragment the system recreates
     * from saved state has it null and opens in display-only mode.
     */
    private OnContinueListener onContinueListener;

    public static PromoDialogFragment newInstance(OnContinueListener onContinueListener)
    {
        PromoDialogFragment promoDialogFragment = new PromoDialogFragment();
        promoDialogFragment.onContinueListener = onContinueListener;
        return promoDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and drops only the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_fragment_promo, container, false);
    }

    private void loadPromoTermsAndConditions()
    {
        String content =  Util.getKeyFromDatabase("msgAmexTermsAndConditions");
        // A null base URL and a null history URL are passed, and the text is decoded as UTF-8
        // HTML.
        labTerms.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
        labTerms.getSettings();
        labTerms.setBackgroundColor(getResources().getColor(R.color.bg_dialog_amex));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView labContinue = (TextView) view.findViewById(R.id.lab_continue);
        TextView labCancel = (TextView) view.findViewById(R.id.lab_close);
        mCheckTerms = (CheckBox) view.findViewById(R.id.check_terms);

        TextView labTitleTermsPromo = (TextView) view.findViewById(R.id.labTitle);
        labTerms = (WebView) view.findViewById(R.id.labTerms);

        labCancel.setOnClickListener(this);
        labContinue.setOnClickListener(this);

        // Must run after labTerms is found above, or the load would hit a null WebView.
        loadPromoTermsAndConditions();

        // No listener means nobody can receive acceptance, so every control tied to accepting is
        // removed.
        if(onContinueListener == null)
        {
            labContinue.setVisibility(View.GONE);
            mCheckTerms.setVisibility(View.GONE);
            labTitleTermsPromo.setVisibility(View.GONE);
        } else
        {
            // Tapping the title toggles the checkbox (see onClick), which gives a larger touch
            // target.
            labTitleTermsPromo.setOnClickListener(this);
        }

        // Outside taps do not close the dialog, and the transparent window background lets the
        // layout draw its own.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lab_continue:

                // With the box ticked, true is sent before dismiss, so the onDismiss check sees it
                // ticked and sends no false afterwards.
                if(mCheckTerms.isChecked())
                {
                    onContinueListener.onContinueSelected(true);
                    dismiss();
                } else
                {
                    Toast.makeText(getActivity(),
                            getString(R.string.msg_required_terms_and_conditions),
                            Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            case R.id.lab_close:

                dismiss();

                break;

            case R.id.labTitle:
                mCheckTerms.setChecked(!mCheckTerms.isChecked());
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Runs for the close label, back press and the dismiss after Continue. Example: close with
        // the box unticked calls the listener with false; Continue with the box ticked has already
        // sent true, so nothing more is sent.
        if(onContinueListener != null) if(!mCheckTerms.isChecked()) onContinueListener.onContinueSelected(false);
        super.onDismiss(dialog);
    }
}
