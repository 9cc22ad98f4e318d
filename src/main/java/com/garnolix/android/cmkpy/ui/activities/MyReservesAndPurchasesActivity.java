/*
 * Loads the signed-in member's bookings, keeps those still current, checks each one's live status,
 * and shows what remains as a card stack that can open details or cancel a reserve. onCreate
 * starts the search call, and onResponse gathers uncancelled bookings that have tickets or
 * concessions. processReserveList filters, sorts and groups them, then getRealStatus sends one
 * booking lookup per entry. Each reply lands in mListBookingsRealStatus, and checkStatus builds
 * the adapter only once that list is as long as mListBookings. Cancelling needs two calls in
 * order: onCancelReserve remembers the booking, then onContinueClickPressed sends the request for
 * it.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mutualmobile.cardstack.CardStackLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.BookingSearchResults;
import com.garnolix.android.cmkpy.domain.CancelReserve;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.GetBooking;
import com.garnolix.android.cmkpy.domain.GetBookingAlone;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.responses.BaseResponseVista;
import com.garnolix.android.cmkpy.net.responses.PurchasesAndReservesResponse;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.StackAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the callback for the search call and the listener for the confirmation dialog,
 * the no-connection dialog and the card options, so all of these report back here.
 */
public class MyReservesAndPurchasesActivity extends NewBaseActivity implements CommonDialogFragment.onContinuePressed, NoInternetConnection.noInternetConnection, Callback<PurchasesAndReservesResponse>, StackAdapter.OnOptionClick {

    /**
     * Holds the bookings from the search reply. processReserveList replaces it with the filtered,
     * newest-first list, whose size equals the number of status lookups sent.
     */
    private ArrayList<BookingSearchResults> mListBookings = new ArrayList<>();
    /**
     * Holds the bookings whose status lookup answered with result 0, with their status fields
     * updated. The stack adapter shows this list, and a cancellation removes from it.
     */
    private ArrayList<BookingSearchResults> mListBookingsRealStatus = new ArrayList<>();

    @BindView(R.id.cardStack)
    CardStackLayout mCardStackLayout;
    private StackAdapter mAdapter;
    @BindView(R.id.lab_empty)
    TextView mLabEmpty;
    /**
     * Set by onCancelReserve and read when the user confirms, so the confirmation acts on the last
     * card whose cancel option was tapped.
     */
    BookingSearchResults bookingSearchResultToCancel;


    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_reserves_and_purchases;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.title_activity_my_purchases));
        getReservesAndPurchases();

        //Firebase Taggging class
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Compras", this);

    }

    /**
     * Sends the booking search for the member id saved in shared preferences, with this activity
     * as callback. The loading indicator stays up until the results are handled.
     */
    private void getReservesAndPurchases() {

        showLoading(getString(R.string.getting_bookings_loading_message));
        Call<PurchasesAndReservesResponse> call = mCinemarkApi
                .getReservesAndPurchases("YOUR_API_TOKEN",
                        Endpoints.getReservesAndPurchaseUrl(),
                        new GetBooking(true, SharedPreferencesHelper.loadString("com.android.android.member_id")));

            call.enqueue(this);

    }

    @Override
    public void onResponse(Call<PurchasesAndReservesResponse> call, Response<PurchasesAndReservesResponse> response) {
        // Only a body with result 0 is handled. A list reply and a single-match reply go through
        // the same filter, and a reply with neither shows the empty label.
        if (response.body() != null && response.body().getResult() == 0) {
            if (response.body().getBookingSearchResults() != null) {
                for (BookingSearchResults bookingSearchResults : response.body().getBookingSearchResults()) {
                    // Entries with cancelled status "1" are dropped. A booking is kept only if it
                    // has tickets, timed from the first ticket's session, or else concessions,
                    // timed from the booking date.
                    if (!bookingSearchResults.getCancelledStatus().equals("1")) {
                        if (!bookingSearchResults.getTickets().isEmpty()) {
                            bookingSearchResults.setHour(DateUtils.getHourFromDate(bookingSearchResults.getTickets().get(0).getSessionDateTime()));
                            mListBookings.add(bookingSearchResults);
                        } else if (bookingSearchResults.getConcessions() != null && !bookingSearchResults.getConcessions().isEmpty()) {
                            bookingSearchResults.setHour(DateUtils.getHourFromDate(bookingSearchResults.getBookingDate()));
                            mListBookings.add(bookingSearchResults);
                        }
                    }
                }

                processReserveList();
            } else if (response.body().getSingleBookingMatch() != null) {
                if (!response.body().getSingleBookingMatch().getCancelledStatus().equals("1")) {
                    if (!response.body().getSingleBookingMatch().getTickets().isEmpty()) {
                        String hour = DateUtils.getHourFromDate(response.body().getSingleBookingMatch().getTickets().get(0).getSessionDateTime());
                        response.body().getSingleBookingMatch().setHour(hour);
                        mListBookings.add(response.body().getSingleBookingMatch());
                    } else if (response.body().getSingleBookingMatch().getConcessions() != null && !response.body().getSingleBookingMatch().getConcessions().isEmpty()) {
                        String hour = DateUtils.getHourFromDate(response.body().getSingleBookingMatch().getBookingDate());
                        response.body().getSingleBookingMatch().setHour(hour);
                        mListBookings.add(response.body().getSingleBookingMatch());
                    }
                }

                processReserveList();
            } else {
                dismissLoading();
                mLabEmpty.setVisibility(View.VISIBLE);
                mCardStackLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filtering can leave the list empty. In that case no lookups are sent and setAdapter shows
     * the empty label directly, because no lookup reply would ever call checkStatus.
     */
    private void processReserveList() {
        orderListandRemoveOldMovies();
        if (!mListBookings.isEmpty()) {
            getRealStatus();
        } else {
            setAdapter();
            dismissLoading();
        }
    }

    /**
     * Called after every lookup reply, but it acts only when the counts match, that is, when the
     * last expected reply has arrived. For example, with three bookings the first two replies do
     * nothing and the third builds the adapter.
     */
    private void checkStatus() {
        if (mListBookingsRealStatus.size() == mListBookings.size()) {
            Iterator<BookingSearchResults> iterator = mListBookingsRealStatus.iterator();
            while (iterator.hasNext()) {
                BookingSearchResults current = iterator.next();
                // Drops any booking whose cancelled status is not "0", and any booking whose first
                // ticket is marked refunded with "1".
                if (!current.getCancelledStatus().equals("0")) {
                    iterator.remove();
                } else if (!current.getTickets().isEmpty() && current.getTickets().get(0).getRefundedStatus().equals("1")) {
                    iterator.remove();
                }
            }
            setAdapter();
            dismissLoading();
        }
    }

    /**
     * Sends one booking lookup per kept entry, keyed by booking id and cinema id. The replies can
     * come back in any order.
     */
    private void getRealStatus() {
        for (final BookingSearchResults bookingSearchResultsElement : mListBookings) {
            Call<PurchasesAndReservesResponse> call = mCinemarkApi
                    .getBooking(Endpoints.getBooking(),
                            "YOUR_API_TOKEN",
                            new GetBookingAlone(bookingSearchResultsElement.getBookingId(), bookingSearchResultsElement.getCinemaId()));

            call.enqueue(new Callback<PurchasesAndReservesResponse>() {
                @Override
                public void onResponse(Call<PurchasesAndReservesResponse> call, Response<PurchasesAndReservesResponse> response) {
                    if (response.body() != null && response.body().getResult() == 0) {
                        if (response.body().getBooking() != null) {
                            // Copies the live cancelled status, and the first ticket's refunded
                            // status, onto the local element, so checkStatus filters on current
                            // values rather than those from the search reply.
                            bookingSearchResultsElement.setCancelledStatus(response.body().getBooking().getCancelledStatus());
                            if (!bookingSearchResultsElement.getTickets().isEmpty()) {
                                bookingSearchResultsElement.getTickets().get(0).setRefundedStatus(response.body().getBooking().getTickets().get(0).getRefundedStatus());
                            }
                        }

                        // The element is counted even when the reply carries no booking; in that
                        // case it keeps its original status.
                        mListBookingsRealStatus.add(bookingSearchResultsElement);
                        checkStatus();
                    }
                }

                @Override
                public void onFailure(Call<PurchasesAndReservesResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * When the list is empty, the label is shown and the stack hidden, but an adapter is still
     * built from the empty list and set.
     */
    private void setAdapter() {
        if (mListBookingsRealStatus.isEmpty()) {
            mLabEmpty.setVisibility(View.VISIBLE);
            mCardStackLayout.setVisibility(View.GONE);
        }
        mAdapter = new StackAdapter(this.getApplicationContext(), mListBookingsRealStatus, this, this);
        mCardStackLayout.setAdapter(mAdapter);

    }

    /**
     * Rewrites each booking's date with DateUtils.getDateReserves and keeps each booking only
     * until one hour after its session starts. It then sorts the kept bookings newest first and
     * groups their concessions. An entry whose date fails to parse is logged and left out.
     */
    private void orderListandRemoveOldMovies() {
        List<BookingSearchResults> exportList = new ArrayList<BookingSearchResults>();
        final SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        final SimpleDateFormat outputHour = new SimpleDateFormat("MM/dd/yyyy hh:mm", Locale.getDefault());
        SimpleDateFormat simpleDateFormathours = new SimpleDateFormat("yyyy:MM:dd:HH:mm");


        for (BookingSearchResults bookingSearchResultsElement : mListBookings) {
            try {
                // A concession-only booking keeps its own booking date, reformatted. A ticket
                // booking takes the first ticket's session date instead.
                if (bookingSearchResultsElement.getTickets().isEmpty()) {
                    bookingSearchResultsElement.setBookingDate(DateUtils.getDateReserves(bookingSearchResultsElement.getBookingDate()));
                } else {
                    Date date1 = simpleDateFormatDate.parse(
                            DateUtils.getDateReserves(bookingSearchResultsElement.getTickets().get(0).getSessionDateTime()));
                    bookingSearchResultsElement.setBookingDate(DateUtils.getDateReserves(bookingSearchResultsElement.getTickets().get(0).getSessionDateTime()));
                }

                Date date1 = null;
                if (bookingSearchResultsElement.isPaid()) {
                    date1 = simpleDateFormatDate.parse(simpleDateFormatDate.format(new Date()));

                } else {
                    date1 = simpleDateFormatDate.parse(simpleDateFormatDate.format(new Date(System.currentTimeMillis() - (2 * 3600 * 1000))));
                }
                /// validate show expired reserves
                if (bookingSearchResultsElement.getTickets() != null) {
                    // A booking is kept while the current time is at or before the session start
                    // plus one hour, because compareTo below 1 accepts both earlier and equal. For
                    // example, a session at 19:00 stays listed through 20:00 exactly and is
                    // dropped after that.
                    Date date2 = outputHour.parse(bookingSearchResultsElement.getDateWhitHour());
                    Date todayDate = Calendar.getInstance().getTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date2);
                    calendar.add(Calendar.HOUR, 1);
                    if (todayDate.compareTo(calendar.getTime()) < 1) {
                        exportList.add(bookingSearchResultsElement);
                    }
                } else {
                    if (!bookingSearchResultsElement.getConcessions().isEmpty()) {
                        if ("0".equals(bookingSearchResultsElement.getCancelledStatus())) {
                            exportList.add(bookingSearchResultsElement);
                        }

                    }

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Sorts newest first, because d2.compareTo(d1) reverses the natural order: a 21:00 session
        // sorts ahead of an 18:00 one on the same day. If either date fails to parse, the pair
        // counts as equal.
        Collections.sort(exportList, new Comparator<BookingSearchResults>() {
            @Override
            public int compare(BookingSearchResults o1, BookingSearchResults o2) {
                try {
                    Date d1 = outputHour.parse(o1.getDateWhitHour());
                    Date d2 = outputHour.parse(o2.getDateWhitHour());
                    if (d1 != null && d2 != null) {
                        return d2.compareTo(d1);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return 0;
            }
        });
        // The original list is emptied and replaced by exportList, so mListBookings holds only the
        // kept entries and its size matches the lookups getRealStatus will send.
        mListBookings.clear();
        mListBookings = null;
        organizeConcessions(exportList);

        mListBookings = (ArrayList<BookingSearchResults>) exportList;

        for (BookingSearchResults booking : mListBookings) {
            Log.d("BOOO", booking.getDateWhitHour());
        }
    }

    /**
     * Groups the rows and puts the quantity column
     *
     * @param exportList  List to be updated
     */
    private void organizeConcessions(List<BookingSearchResults> exportList) {
        for (BookingSearchResults bookingSearchResultsElement: exportList) {
            if (bookingSearchResultsElement.getConcessions() != null && !bookingSearchResultsElement.getConcessions().isEmpty()) {
                Map<String, Concession> map = new HashMap<>();

                for (Concession kc : bookingSearchResultsElement.getConcessions()) {

                    // The concession whose item id matches the fee id stored under
                    // "itemFeeConcessionId" is left out of the grouped rows.
                    if(!kc.getItemId().equals(Util.getKeyFromDatabase("itemFeeConcessionId"))){

                        // The first concession seen for a description becomes the row and gets
                        // quantity 1; later ones with the same description only raise that row's
                        // quantity. For example, descriptions A, A, B give two rows: A with 2 and
                        // B with 1.
                        if(map.containsKey(kc.getDescription())){
                            Concession tempC = map.get(kc.getDescription());
                            tempC.setQtySelected(tempC.getQtySelected() + 1);
                        } else{
                            kc.setQtySelected(1);
                            map.put(kc.getDescription(), kc);
                        }
                    }

                }

                // The rows come from a HashMap, so their order need not follow the original
                // concession order.
                bookingSearchResultsElement.setConcessions(new ArrayList<>(map.values()));
            }

        }




    }

    /**
     * Dialog to show if there's no internet connection anymore
     */
    public void showNoInternetDialog(NoInternetConnection.noInternetConnection listener) {
        NoInternetConnection.newInstance(false).show(getSupportFragmentManager(),"dialog_no_internet");
    }

    @Override
    public void onFailure(Call<PurchasesAndReservesResponse> call, Throwable t) {
        dismissLoading();
        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            showNoInternetDialog(this);
        }
    }

    @Override
    public void onOpenDetailClicked(BookingSearchResults bookingSearchResults) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_booking_search", bookingSearchResults);

        TagginUtil.screenTaggingFirebaseContent("button", "Compras - Ver detalle compra "+bookingSearchResults.getBookingId(), this);

        IntentHelper.goToPurchaseDetail(this, bundle);
    }

    @Override
    public void onRatePressed() {

    }

    @Override
    public void onCancelReserve(final BookingSearchResults bookingSearchResult) {
        bookingSearchResultToCancel = bookingSearchResult;
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(getString(R.string.msg_sure_cancel_reserve), this, true);

        showDialogOnTop(commonDialogFragment);


    }

    @Override
    public void onRetryConnection() {
        getReservesAndPurchases();
    }

    @Override
    public void onContinueClickPressed() {
        showLoading(getString(R.string.msg_cancel_reserve));
        Call<BaseResponseVista> call = mCinemarkApi.cancelReserve("application/json", "YOUR_API_TOKEN", Endpoints.getUrlCancelReserve(), new CancelReserve(bookingSearchResultToCancel.getBookingNumber(), bookingSearchResultToCancel.getCinemaId(), bookingSearchResultToCancel.getClientId()));

        call.enqueue(new Callback<BaseResponseVista>() {
            @Override
            public void onResponse(Call<BaseResponseVista> call, Response<BaseResponseVista> response) {
                dismissLoading();
                if (response.isSuccessful()) {
                    // A successful HTTP reply with a nonzero result counts as a refusal and shows
                    // the error toast. An unsuccessful HTTP reply only dismisses the loading
                    // indicator.
                    if (response.body().getResult() != 0) {

                        Toast.makeText(getApplicationContext(), getString(R.string.msg_canceled_reserve_error), Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the card is removed from the shown list and the old adapter
                        // is detached; setAdapter then rebuilds the stack 200 ms later on the UI
                        // thread. If this was the last card, the empty label appears.
                        mListBookingsRealStatus.remove(bookingSearchResultToCancel);
                        mCardStackLayout.removeAdapter();
                        mCardStackLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAdapter();
                            }
                        },200);

                        showDialogOnTop(InfoDialogFragment.newInstance(getString(R.string.msg_success_cancel)));


                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseVista> call, Throwable t) {
                // A network failure shows the same toast as a refused cancellation.
                dismissLoading();

                Toast.makeText(getApplicationContext(), getString(R.string.msg_canceled_reserve_error), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
