/*
 * Shows a confirmation dialog for buying or reserving seats at one performance. Its labels are
 * filled from the film, theater and performance passed to newInstance and from a stored string.
 * Tapping the count field opens a NumberPickerDialogFragment whose listener writes the chosen
 * number back into that field. Continue parses the field into mReserve and calls the
 * OnBuyContinueListener with the performance, reserve and type only when a reserve exists and its
 * count is above zero; otherwise a toast is shown. Continue does not dismiss the dialog itself.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Film;
import com.garnolix.android.cmkpy.domain.Performance;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.ui.views.NumberPickerDialogFragment;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;

public class PurchaseReserveDialogFragment extends DialogFragment implements View.OnClickListener
{
    public static final String TAG = "dialog_fragment_purchase_reserve";

    /**
     * PURCHASE switches the title and description texts. Any other value, including RESERVE and
     * the default 0, keeps the texts from the layout.
     */
    public static final int PURCHASE = 1;
    public static final int RESERVE  = 2;

    public interface OnBuyContinueListener
    {
        void onContinueSelected(Performance performance, Reserve reserve, int reserveType);
    }

    private Film mFilm;
    private Theater mTheater;
    private Performance mPerformance;
    private Reserve mReserve;
    private EditText txtLocationReserve;
    /**
     * Starts at 0, which matches neither constant, until newInstance sets it.
     */
    private int mReserveType = 0;

    private TextView mLabClient;

    private OnBuyContinueListener buyContinueListener;

    public static PurchaseReserveDialogFragment newInstance(Performance mPerformance, Film mFilm, Theater mTheater,
            int reserveType, OnBuyContinueListener buyContinueListener)
    {
        PurchaseReserveDialogFragment purchaseReserveDialog = new PurchaseReserveDialogFragment();
        purchaseReserveDialog.mPerformance = mPerformance;
        purchaseReserveDialog.mFilm = mFilm;
        purchaseReserveDialog.mTheater = mTheater;
        purchaseReserveDialog.buyContinueListener = buyContinueListener;
        purchaseReserveDialog.mReserveType = reserveType;
        return purchaseReserveDialog;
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
        return inflater.inflate(R.layout.custom_dialog_reserve, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView labReserve = (TextView) view.findViewById(R.id.lab_title);
        TextView labDescription = (TextView) view.findViewById(R.id.lab_num);
        TextView labHall = (TextView) view.findViewById(R.id.lab_hall);
        TextView labCinema = (TextView) view.findViewById(R.id.lab_cinema);
        TextView labDate = (TextView) view.findViewById(R.id.lab_date);
        TextView labSelectMessage = (TextView) view.findViewById(R.id.lab_select_message);

        // The string stored under this key is shown in the client label further down.
        String name = SharedPreferencesHelper.loadString("com.android.android.mail");
        mLabClient = (TextView) view.findViewById(R.id.lab_client);

        TextView labContinue = (TextView) view.findViewById(R.id.lab_continue);
        TextView labCancel = (TextView) view.findViewById(R.id.lab_cancel);

        txtLocationReserve = (EditText) view.findViewById(R.id.txt_location);

        TextView labMovie = (TextView) view.findViewById(R.id.lab_movie);

        if (mReserveType == PURCHASE)
        {
            labReserve.setText(getString(R.string.lab_purchase));
            labDescription.setText(getString(R.string.lab_select_reserves_purchase));
        }

        // The reserve's movie name wins when a reserve exists. Otherwise mFilm must be non-null.
        if (mReserve != null) labMovie.setText(mReserve.getMovie());
        else labMovie.setText(mFilm.getTitle());

        mLabClient.setText(name);

        txtLocationReserve.setOnClickListener(this);

        labCancel.setOnClickListener(this);
        labContinue.setOnClickListener(this);

        // Without a reserve, the hall label keeps whatever text the layout gives it.
        if (mReserve != null) labHall.setText(mReserve.getHall());
        // mTheater and mPerformance are read unconditionally, so both must be non-null.
        labCinema.setText(mTheater.getName());
        labDate.setText(DateUtils.getDateFormat5(mPerformance.getStart()));

        // The performance's schedule value is converted by DateUtils into the select message.
        labSelectMessage.setText(DateUtils.convertSchedule(mPerformance.getFuncion()));

        // Unlike the promo dialog, a tap outside cancels this one.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Created with the fragment and handed to every picker opened from the count field.
     */
    NumberPickerDialogFragment.OnCountSelectedListener countSelectedListener = new NumberPickerDialogFragment.OnCountSelectedListener()
    {
        @Override
        public void onCountSelected(int count)
        {
            // Stores the count as text. The Continue branch of onClick parses it back into a
            // number.
            txtLocationReserve.setText(String.valueOf(count));
        }

        // The ticket variant is not used by this dialog and does nothing.
        @Override
        public void onCountSelected(int countSelected, Ticket ticket){

        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lab_continue:
                // Example: a field holding "3" sets the reserve count to 3, and 3 > 0 calls the
                // listener. An empty field skips parsing and shows the no-reserves toast. So does
                // a missing reserve.
                String count = txtLocationReserve.getText().toString();
                // The count is written into the reserve before the check below, so the check reads
                // the value just parsed.
                if (mReserve != null && !count.isEmpty()) mReserve.setNumbersReserve(Integer.parseInt(count));

                if(mReserve != null && !count.isEmpty() && mReserve.getNumbersReserve() > 0)
                {
                    buyContinueListener.onContinueSelected(mPerformance, mReserve, mReserveType);
                } else
                {
                    Toast.makeText(getActivity(), getString(R.string.msg_no_reserves), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.lab_cancel:

                dismiss();

                break;

            case R.id.txt_location:

                // Opens the picker with this fragment's count listener and the values 1 and 4,
                // plus a null final argument.
                NumberPickerDialogFragment numberPicker = NumberPickerDialogFragment.newInstance(countSelectedListener,1, 4,null);
                // commitAllowingStateLoss lets the transaction run even after the activity saved
                // its state; the picker may then be lost on restore instead of the app throwing.
                getFragmentManager().beginTransaction().add(numberPicker, "fragment_numberPicker").commitAllowingStateLoss();



                break;

        }

    }
}
