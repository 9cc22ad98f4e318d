/*
 * Runs the seat-selection step of the ticket flow. getSeats asks the ticketing service for the
 * session's seat plan, and drawSeats hands its areas to a TheaterView. The TheaterView calls
 * onChangeSelected whenever the pick changes; that callback reports the seats to the listener and
 * unlocks Continue only at the exact count. confirmseats posts the tickets and seats as one order.
 * seatsOrdered then either finishes the purchase through the listener or, in reserve mode, swaps
 * the map for a contact form that later confirm calls validate. Everything the step needs lives in
 * fields set by newInstance and restored from the saved state.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.AddReserveToCart;
import com.garnolix.android.cmkpy.domain.FirestoreOrderPayment;
import com.garnolix.android.cmkpy.domain.Order;
import com.garnolix.android.cmkpy.domain.RequestReserve;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.domain.SelectedSeat;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.domain.TicketType;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.responses.GetSeatsResponse;
import com.garnolix.android.cmkpy.net.responses.OrderTicketsResponse;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.theater.TheaterView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Seat step of the purchase flow. It draws the session's seat map with TheaterView, lets the user
 * pick as many seats as tickets, and on confirm adds the tickets with their seats to the order.
 * The listener then moves the flow to the next step.
 */
public class NewRoomCinemaFragment extends BaseFragment implements TheaterView.OnUpdateSelectedChairs {

    /**
     * The view fields are read throughout once onCreateView has bound the layout; mLinearChairs
     * also serves as the check that the view is still there when a seat-plan response comes back.
     */
    LinearLayout mLinearChairs;
    TextView mLabChairsSelected;
    RelativeLayout mPanelRelativeChairs;
    com.garnolix.android.cmkpy.ui.views.TextView mFilmTitle;
    com.garnolix.android.cmkpy.ui.views.TextView mLabTheater;
    com.garnolix.android.cmkpy.ui.views.TextView mLabDate;
    LinearLayout mPanelFormat;
    ImageView mFilmImage;
    TextView textMapBanner;
    TextView txtMessageDistancing;
    ConstraintLayout contentDistancing;
    ConstraintLayout contentDistancingMoreRead;
    TextView labUpdateLess;
    TextView labUpdateMore;
    ImageView imageHelp;
    ImageView imgHelpOne;
    ImageView mImgGesture;

    private Bundle mContentAnalytics;
    /**
     * Ticket types with the quantity the user chose for each; the seat map receives them, and
     * confirmseats turns each one with a positive quantity into an order line.
     */
    private ArrayList<Ticket> mTickets;
    /**
     * 1 purchase, 2 reserve.
     */
    private int mMode;
    private Reserve mReserve;
    /**
     * Set by newInstance and replaced in onAttach when the activity implements the interface; it
     * is not saved, so after a rebuild only the activity can supply it.
     */
    private PurchaseTariffFragment.onProcessFinished mListener;
    /**
     * Passed through only to the add-to-cart tagging in seatsOrdered.
     */
    private String mCat;
    /**
     * Null until the first seat plan is drawn; each reload builds a new one and drops the previous
     * selection.
     */
    private TheaterView mTheaterView;
    /**
     * The contact form of a reserve, shown in place of the seat map once the seats are ordered.
     */
    private ReserveConfirmFragment mReserveConfirm;

    /**
     * The values are kept on the instance, as in the other steps of the flow. A fragment rebuilt
     * by the system takes them back from its saved state.
     */
    public static NewRoomCinemaFragment newInstance(Bundle analytics, ArrayList<Ticket> tickets, int mode, Reserve reserve,
                                                    PurchaseTariffFragment.onProcessFinished listener, String cat) {
        NewRoomCinemaFragment fragment = new NewRoomCinemaFragment();
        fragment.mContentAnalytics = analytics;
        fragment.mTickets = tickets;
        fragment.mMode = mode;
        fragment.mReserve = reserve;
        fragment.mListener = listener;
        fragment.mCat = cat;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the system rebuilds the fragment; the keys must match those written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            mContentAnalytics = savedInstanceState.getBundle("analytics");
            mTickets = savedInstanceState.getParcelableArrayList("tickets");
            mMode = savedInstanceState.getInt("mode");
            mReserve = savedInstanceState.getParcelable("reserve");
            mCat = savedInstanceState.getString("cat");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("analytics", mContentAnalytics);
        outState.putParcelableArrayList("tickets", mTickets);
        outState.putInt("mode", mMode);
        outState.putParcelable("reserve", mReserve);
        outState.putString("cat", mCat);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that implements the listener takes the place of the one passed to
        // newInstance, which lets the step keep working after a rebuild.
        if (getActivity() instanceof PurchaseTariffFragment.onProcessFinished) {
            mListener = (PurchaseTariffFragment.onProcessFinished) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_room_cinema, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadViews and loadFormats read mReserve's film and session, so mReserve must be set
        // before the view is created; the seat request runs last, once the labels and banners are
        // in place.
        loadViews();
        loadFormats(mReserve.getFilm(), mPanelFormat);
        loadBanners();
        // The help icon toggles the gesture hint image, and tapping the hint itself hides it.
        imageHelp.setOnClickListener(v -> mImgGesture.setVisibility(mImgGesture.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        imgHelpOne.setOnClickListener(v -> showMessage(Util.getKeyFromDatabase("label_children_waring")));
        mImgGesture.setOnClickListener(v -> mImgGesture.setVisibility(View.GONE));
        TagginUtil.screenTaggingFirebasePageView("Cartelera", "Sala", getContext());
        getSeats();
    }

    /**
     * The next step is blocked until the seats are complete; leaving the step frees it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) {
            mListener.enabledContinue(true);
        }
    }

    private void loadViews() {
        mFilmTitle.setText(Util.getTitle(mReserve.getFilm().getTitle()));
        // A midnight session shows its original show time instead of the showtime field; both go
        // through the same detail formatter.
        if (mReserve.getFilm().getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mReserve.getFilm().getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mReserve.getFilm().getSessionSeleceted().getShowtime()));
        }
        mLabTheater.setText(mReserve.getFilm().getTheater().getName());
        imageLoaderBillboard.loadImageBillboard(mFilmImage, ImageFilmsUtil.buildURLImage(mReserve.getFilm().getCorporateFilmId()),
                Util.getTitle(mReserve.getFilm().getTitle()));
    }

    /**
     * The distancing notice shows only while seat contingency is on. The map banner text can be
     * expanded and, when the setting has a URL, opens it.
     */
    private void loadBanners() {
        if (Util.getKeyFromDatabase("isSeatsContingencyEnabled").equals("true")) {
            txtMessageDistancing.setText(Util.fromHtml(Util.getKeyFromDatabase("socialDistancingWarningMessage")));
        } else {
            contentDistancing.setVisibility(View.GONE);
        }
        String banner = Util.getKeyFromDatabase("seatMapBannerExpandable");
        if (banner.isEmpty()) {
            textMapBanner.setVisibility(View.GONE);
            contentDistancingMoreRead.setVisibility(View.GONE);
            return;
        }
        textMapBanner.setText(Util.fromHtml(banner));
        // The banner starts collapsed to two lines, with only the more label visible.
        expandBanner(false);
        labUpdateMore.setOnClickListener(v -> expandBanner(true));
        labUpdateLess.setOnClickListener(v -> expandBanner(false));
        String url = Util.getKeyFromDatabase("seatsMapBannerURL");
        // The tap handler is added only when the URL setting is non-empty; otherwise the banner
        // text is not clickable.
        if (!url.isEmpty()) {
            textMapBanner.setOnClickListener(v -> IntentHelper.goToURL(getActivity(), url));
        }
    }

    private void expandBanner(boolean expand) {
        // Integer.MAX_VALUE lifts the line limit, and exactly one of the more or less labels is
        // visible in either state.
        textMapBanner.setMaxLines(expand ? Integer.MAX_VALUE : 2);
        labUpdateMore.setVisibility(expand ? View.GONE : View.VISIBLE);
        labUpdateLess.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    private String getUserSession() {
        // Guests and account holders keep separate session ids, chosen by the film's account flag;
        // the same id goes into the seat-plan URL and the order request.
        return SharedPreferencesHelper.loadString(mReserve.getFilm().isHasAccount() ?
                "com.android.android.user_session" : "com.android.android.guest_user_session");
    }

    private void getSeats() {
        showLoading(getString(R.string.loading));
        // Continue stays disabled while the plan loads; onChangeSelected turns it back on only
        // once the selection is complete.
        mListener.enabledContinue(false);
        // The path carries the theater id and the selected session id, and the user session goes
        // in as a query parameter.
        String url = Endpoints.ticketing("/rest/cinemas/" + mReserve.getFilm().getTheater().getId() + "/sessions/"
                + mReserve.getFilm().getSessionSeleceted().getSessionId() + "/seat-plan?userSessionId=" + getUserSession());
        mCinemarkApi.getSeats("YOUR_API_KEY", url).enqueue(new Callback<GetSeatsResponse>() {
            @Override
            public void onResponse(Call<GetSeatsResponse> call, Response<GetSeatsResponse> response) {
                dismissLoading();
                // A response that arrives after the seat container is gone is dropped without
                // drawing anything or showing a message.
                if (mLinearChairs == null) {
                    return;
                }
                if (response.body() != null && response.body().getSeatLayoutData() != null) {
                    drawSeats(response.body());
                } else {
                    // The server's error description comes first; a null body or a null
                    // description falls back to the generic message.
                    showMessage(response.body() != null && response.body().getErrorDescription() != null ?
                            response.body().getErrorDescription() : getString(R.string.msg_no_work));
                }
            }

            @Override
            public void onFailure(Call<GetSeatsResponse> call, Throwable t) {
                dismissLoading();
                // The connection message is shown only while the seat container is still set.
                if (mLinearChairs != null) {
                    showMessage(getString(R.string.msg_connection_error));
                }
            }
        });
    }

    private void drawSeats(GetSeatsResponse seats) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses the panel's measured height, or half the screen before layout; for example, a
        // 2400-pixel-tall screen gives 1200.
        int height = mPanelRelativeChairs.getHeight() > 0 ? mPanelRelativeChairs.getHeight() : metrics.heightPixels / 2;
        // Clears any earlier map, so a reload replaces it instead of stacking a second one.
        mLinearChairs.removeAllViews();
        mTheaterView = new TheaterView(metrics.widthPixels, height, this);
        mTheaterView.setmReserve(mReserve);
        mTheaterView.setmListTicketTypes(mTickets);
        mTheaterView.setAreaList(seats.getSeatLayoutData().getAreas());
        mTheaterView.setmLinearChairs(mLinearChairs);
        // Fresh empty lists mean every reload starts with no seats chosen and no distancing
        // blocks.
        mTheaterView.setmSeatSelected(new ArrayList<>());
        mTheaterView.setmSeatsBlockedByDistancing(new ArrayList<>());
        mTheaterView.setOnUpdateSelectedChairs(this);
        mTheaterView.notifyView();
        // Calling the callback once with an empty label reports the empty selection and disables
        // Continue, unless no seats are needed.
        onChangeSelected("");
    }

    /**
     * Shown again by the activity: the seat map is read again, so seats taken meanwhile show.
     */
    public void onShowFragment() {
        getSeats();
    }

    @Override
    public void onChangeSelected(String message) {
        mLabChairsSelected.setText(message);
        // The listener gets the current list on every change TheaterView reports, not only on
        // confirm.
        mListener.onSeatsSelected(mTheaterView.getmSeatSelected());
        // Example: with 3 seats to reserve, 2 picks keep Continue off and the third turns it on.
        mListener.enabledContinue(mTheaterView.getmSeatSelected().size() == mReserve.getNumbersReserve());
    }

    /**
     * Chosen seats as "F12,F13"; empty before the map is drawn.
     */
    public String getChairsString() {
        return mTheaterView == null ? "" : mTheaterView.getChairsSelected();
    }

    /**
     * Adds the selected tickets and exactly numbersReserve seats to the order. On success each
     * ticket carries the seats of its area and the listener gets the priced request; a reserve
     * shows its contact form instead, and the next confirm sends that form.
     */
    public void confirmseats(String priceLabel, int numbersReserve) {
        // Once the contact form is shown, every later confirm goes to its validation instead of
        // ordering the seats again.
        if (mReserveConfirm != null) {
            mReserveConfirm.validData();
            return;
        }
        // This also rejects the call before any map exists, since mTheaterView is then null.
        if (mTheaterView == null || mTheaterView.getmSeatSelected().size() != numbersReserve) {
            Toast.makeText(getContext(), getString(R.string.lab_select_reserves_purchase), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Seat> seats = mTheaterView.getmSeatSelected();
        ArrayList<TicketType> ticketTypes = new ArrayList<>();
        // Only tickets with a positive chosen quantity become order lines. Each one gets its qty
        // from that quantity and its seat list from the seats in its own area.
        for (Ticket ticket : mTickets) {
            if (ticket.getQuantitySelected() > 0) {
                ticket.setQty(ticket.getQuantitySelected());
                ticket.setmChair(getChairsByArea(seats, ticket.getAreaCategoryCode()));
                // Voucher reserves send the voucher barcode with the booking-fee value; other
                // reserves send the ticket type code with its price in cents as a string.
                if (mReserve.getTicketType().equals("Vouchers")) {
                    ticketTypes.add(new TicketType(ticket.getQuantitySelected(), ticket.getBarcode(), ticket.getAreaCategoryCode(), TicketType.VALUE_BOOKING_FEE));
                } else {
                    ticketTypes.add(new TicketType(ticket.getTicketTypeCode(), ticket.getQuantitySelected(), String.valueOf(ticket.getPriceInCents())));
                }
            }
        }
        ArrayList<SelectedSeat> selectedSeats = new ArrayList<>();
        for (Seat seat : seats) {
            // Each selected seat is sent by its area code and position.
            selectedSeats.add(new SelectedSeat(seat.getAreaCategoryCode(), seat.getPosition()));
        }
        AddReserveToCart request = new AddReserveToCart();
        request.setUserSessionId(getUserSession());
        // Theater and session ids are held as strings and must be numeric here, or parseInt throws
        // before the request is sent.
        request.setCinemaId(Integer.parseInt(mReserve.getFilm().getTheater().getId()));
        request.setSessionId(Integer.parseInt(mReserve.getFilm().getSessionSeleceted().getSessionId()));
        request.setTicketTypes(ticketTypes);
        request.setSelectedSeats(selectedSeats);
        request.setReturnOrder(true);
        request.setReturnSeatData(true);
        request.setProcessOrderValue(true);
        // Mode 1 (purchase) sends booking mode 0, and any other mode sends 1.
        request.setBookingMode(mMode == 1 ? 0 : 1);
        request.setOptionalClientId("203.0.113.125");
        request.setUserSelectedSeatingSupported(true);
        showLoading(getString(R.string.msg_process_purchase));
        mCinemarkApi.orderTickets("YOUR_CINEMA_API_KEY", Util.getUrlDoReserve(), request).enqueue(new Callback<OrderTicketsResponse>() {
            @Override
            public void onResponse(Call<OrderTicketsResponse> call, Response<OrderTicketsResponse> response) {
                dismissLoading();
                OrderTicketsResponse body = response.body();
                // Success needs a body, a result of 0 and an order; anything else counts as a
                // rejected selection.
                if (body != null && body.getResult() == 0 && body.getOrder() != null) {
                    seatsOrdered(request, body, priceLabel);
                } else {
                    showMessage(getString(R.string.msg_wrong_reserve_selection));
                    // The plan is read again, which redraws the map and clears the current picks.
                    getSeats();
                }
            }

            @Override
            public void onFailure(Call<OrderTicketsResponse> call, Throwable t) {
                dismissLoading();
                // A connection failure leaves the map and the selection as they are, so confirm
                // can be tried again.
                showMessage(getString(R.string.msg_connection_error));
            }
        });
    }

    /**
     * Amounts stay in cents: valor is the order less its booking fee, recargoVenta the fee.
     */
    private void seatsOrdered(AddReserveToCart request, OrderTicketsResponse body, String priceLabel) {
        Order order = body.getOrder();
        // The order is stored on the reserve, which the later steps receive through the listener.
        mReserve.setOrder(order);
        RequestReserve requestReserve = new RequestReserve();
        // Example: a total of 25000 cents with a 2000-cent fee gives valor 23000 and recargoVenta
        // 2000.
        requestReserve.setValor((double) (order.getTotalValueCents() - order.getBookingFeeValueCents()));
        requestReserve.setRecargoVenta((double) order.getBookingFeeValueCents());
        requestReserve.setSeats(getChairsString());
        requestReserve.setTarifa(priceLabel);
        FirestoreOrderPayment orderPayment = new FirestoreOrderPayment();
        // The request and response are kept as JSON text, together with the date and app version,
        // and handed to the listener with the purchase.
        Gson gson = new Gson();
        orderPayment.setRequest(gson.toJson(request));
        orderPayment.setResponse(gson.toJson(body));
        orderPayment.setDate(DateUtils.getDate());
        orderPayment.setCurrentVersion(Util.getAppVersionName(getContext()));
        TagginUtil.screenTaggingFirebaseAddToCart(mReserve, body, mCat, getContext());
        sendAnalytics(mContentAnalytics, "Seleccionar_Sillas");
        mListener.onSeatsSelected(mTheaterView.getmSeatSelected());
        if (mMode == 2) {
            // In reserve mode the map panel is emptied and the contact form added to it, with
            // state loss allowed since the response may arrive after the state is saved.
            mPanelRelativeChairs.removeAllViews();
            mReserveConfirm = ReserveConfirmFragment.newInstance(mReserve, order, mListener, priceLabel);
            getChildFragmentManager().beginTransaction().add(R.id.relative_chairs, mReserveConfirm).commitAllowingStateLoss();
            return;
        }
        // Every other mode hands on the reserve, the priced request and the order snapshot to
        // finish the purchase.
        mListener.reserveDoneWithPurchase(mReserve, requestReserve, orderPayment);
    }

    /**
     * Seat names of one area, e.g. "F12,F13".
     */
    private String getChairsByArea(ArrayList<Seat> seats, String areaCategoryCode) {
        StringBuilder chairs = new StringBuilder();
        for (Seat seat : seats) {
            if (seat.getAreaCategoryCode().equals(areaCategoryCode)) {
                // A comma goes only between names, and an area with no selected seats yields an
                // empty string.
                chairs.append(chairs.length() == 0 ? "" : ",").append(seat.getPhysicalName());
            }
        }
        return chairs.toString();
    }

    private void showMessage(String message) {
        // Every error in this step appears as the common dialog with the warning icon, on top of
        // what is shown.
        showDialogOnTop(CommonDialogFragment.newInstance(message, R.drawable.ic_warning));
    }
}
