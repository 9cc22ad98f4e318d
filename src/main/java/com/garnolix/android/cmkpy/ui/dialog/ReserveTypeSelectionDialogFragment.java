/*
 * Offers a choice between buying and reserving and reports the tap to a BuyOrReserveListener. The
 * listener comes from newInstance or, when none was given, from the host activity in onAttach.
 * onViewCreated decides how the reserve option appears from isVista, acceptReserves, a stored
 * hasCard flag and, when isVista is set, the film's opening date. Clicks do nothing while no
 * listener is set.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Film;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseDialogFragment;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;

public class ReserveTypeSelectionDialogFragment extends BaseDialogFragment implements
        View.OnClickListener
{
    public static final String TAG = "dialog_fragment_reserve_type_selection";

    public interface BuyOrReserveListener
    {
        void onBuySelected();

        void onReserveSelected();
    }

    private BuyOrReserveListener buyOrReserveListener;
    private boolean acceptReserves;
    /**
     * isVista and mFilm are set only by the four-argument newInstance. With the two-argument one,
     * isVista stays false and mFilm is never read.
     */
    private boolean isVista;
    private Film mFilm;

    public static ReserveTypeSelectionDialogFragment newInstance(BuyOrReserveListener buyOrReserveListener, boolean acceptReserves)
    {
        ReserveTypeSelectionDialogFragment buyReservetypeDialog = new ReserveTypeSelectionDialogFragment();
        buyReservetypeDialog.buyOrReserveListener = buyOrReserveListener;
        buyReservetypeDialog.acceptReserves = acceptReserves;
        return buyReservetypeDialog;
    }

    public static ReserveTypeSelectionDialogFragment newInstance(BuyOrReserveListener buyOrReserveListener, boolean acceptReserves, boolean isvista, Film film)
    {
        ReserveTypeSelectionDialogFragment buyReservetypeDialog = new ReserveTypeSelectionDialogFragment();
        buyReservetypeDialog.buyOrReserveListener = buyOrReserveListener;
        buyReservetypeDialog.isVista = isvista;
        buyReservetypeDialog.mFilm = film;
        buyReservetypeDialog.acceptReserves = acceptReserves;
        return buyReservetypeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.custom_dialog_buy_or_reserve, container, false);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Only fills the gap the factory left, which covers a fragment the system recreated inside
        // a host activity that implements the interface.
        if(buyOrReserveListener == null && activity instanceof BuyOrReserveListener)
            buyOrReserveListener = (BuyOrReserveListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView labBuy = (TextView) view.findViewById(R.id.lab_buy);
        TextView labInfoReserveDisabled = (TextView) view.findViewById(R.id.lab_info_reserve_disabled);
        labBuy.setOnClickListener(this);

        TextView labReserve = (TextView) view.findViewById(R.id.lab_reserve);
        labReserve.setOnClickListener(this);

        // The stored flag decides, below, whether an allowed reserve option is actually shown.
        boolean hasCard = SharedPreferencesHelper.loadBoolean("com.android.android.hasCard");

        // Without isVista, reserve is shown only when acceptReserves and hasCard are both true;
        // otherwise it is hidden.
        if(!isVista)
        {
            if(!acceptReserves)
            {
                labReserve.setVisibility(View.GONE);
            } else
            {
                if(!hasCard) labReserve.setVisibility(View.GONE);
            }

        } else
        {
            // This branch reads mFilm, so it must be non-null whenever isVista is true.
            if(mFilm.getOpeningDate() != null)
            {
                // A presale opening date hides reserve regardless of the other flags.
                if(DateUtils.isPresale(mFilm.getOpeningDate()))
                {
                    labReserve.setVisibility(View.GONE);
                } else
                {

                    // When reserves are not accepted, the option stays visible but grey and
                    // disabled, with the info label shown. When they are accepted, it is hidden
                    // only when there is no card.
                    if(!acceptReserves)
                    {
                        labInfoReserveDisabled.setVisibility(View.VISIBLE);
                        labReserve.setTextColor(getResources().getColor(R.color.gray));
                        labReserve.setEnabled(false);
                    } else
                    {
                        if(!hasCard) labReserve.setVisibility(View.GONE);
                    }
                }
            } else
            {
                // Same rule as the non-presale case. Example: acceptReserves true and hasCard
                // false hides reserve; acceptReserves false shows it greyed with the info label.
                if(!acceptReserves)
                {
                    labInfoReserveDisabled.setVisibility(View.VISIBLE);
                    labReserve.setTextColor(getResources().getColor(R.color.gray));
                    labReserve.setEnabled(false);

                } else
                {
                    if(!hasCard) labReserve.setVisibility(View.GONE);
                }

            }


        }

        // A tap outside cancels the dialog, and the transparent window lets the layout's own
        // background show.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored when neither the factory nor onAttach supplied a listener. The dialog
        // stays open either way, since neither choice dismisses it here.
        if(buyOrReserveListener == null) return;
        switch (v.getId())
        {
            case R.id.lab_buy:
                buyOrReserveListener.onBuySelected();
                break;

            case R.id.lab_reserve:
                buyOrReserveListener.onReserveSelected();
                break;
        }
    }
}
