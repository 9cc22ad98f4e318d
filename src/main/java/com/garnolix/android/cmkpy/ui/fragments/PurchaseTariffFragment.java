/*
 * Runs the fare-selection step of a ticket purchase or reserve. It fetches the ticket types for
 * the chosen session and splits them into general and promotion lists. It then limits
 * loyalty-recognition tickets using the member's bookings for today and builds a pager with
 * general, voucher-redemption and, when any exist, promotion tabs. Control runs onViewCreated →
 * getTicketsTypes → onResponse → processTickets → getReservesAndPurchases →
 * checkRecognitionsAvaliable (or setQuantityTempToTickets directly) → setupPager, so the tabs
 * exist only after the ticket-type call returns tickets and the bookings call returns result 0.
 * Child tabs report selections through calculateTotalPrice and onTicketsVouchersAdded, which
 * forward them to the host activity's onProcessFinished callbacks. Switching to a tab while
 * another tab still holds a selection raises a dialog whose answer either clears that selection or
 * moves the pager to another tab.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.BookingSearchResults;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.FirestoreOrderPayment;
import com.garnolix.android.cmkpy.domain.GetBooking;
import com.garnolix.android.cmkpy.domain.Order;
import com.garnolix.android.cmkpy.domain.PurchaseOrReserveFinished;
import com.garnolix.android.cmkpy.domain.Refund;
import com.garnolix.android.cmkpy.domain.RequestReserve;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.net.responses.PurchasesAndReservesResponse;
import com.garnolix.android.cmkpy.net.responses.VistaTicketsResponse;
import com.garnolix.android.cmkpy.ui.adapters.PagerAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.LostTariffSelectedDialog;
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own Retrofit callback for the ticket-type request and as the listener for the
 * pager, the alert and lost-selection dialogs, the no-internet dialog and the two child tabs, so
 * all of these callbacks act on the fields below.
 */
public class PurchaseTariffFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, LostTariffSelectedDialog.onContinueSelection,
        Callback<VistaTicketsResponse>, NoInternetConnection.noInternetConnection, TicketsFragment.calculatePrice, VouchersFragment.onAddedVouchersToKart {

    /**
     * Bundle key under which newInstance stores the selected film; onCreate reads it back.
     */
    public static final String PARAM_FILM_SELECTED = "param.film.selected.to.buy";
    /**
     * Bundle key for the reserve; onCreate reads it only when the field set directly by
     * newInstance is null.
     */
    private static final String PARAM_RESERVE = "param.reserve";
    @BindView(R.id.movie_billboard_image)
    ImageView mFilmImage;
    @BindView(R.id.lab_pelicula_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.format_panel)
    LinearLayout mPanelFormat;
    @BindView(R.id.billboard_viewpager)
    ViewPager pager;
    /**
     * ticketsValue and surchargeValue hold cents summed by calculateTotal; totalValue is their sum
     * divided by 100.
     */
    double ticketsValue = 0;
    double surchargeValue = 0;
    double totalValue = 0;
    /**
     * Child tabs created in setupPager; mPromotionFragment stays null when there are no promotion
     * tickets, which is why showDialog null-checks it.
     */
    private TicketsFragment mGeneralTicketsFragment;
    private PromotionsTariffFragment mPromotionFragment;
    private VouchersFragment mVouchersFragment;
    private FilmByCity mFilmSelected;
    /**
     * General tickets built in processTickets and narrowed in place by checkRecognitionsAvaliable
     * before being handed to the general tab.
     */
    private ArrayList<Ticket> mListTickets;
    private ArrayList<Ticket> mListPromotions;
    /**
     * Set when a lost-selection dialog is shown so page changes raise no second one; onSelected
     * and onCancel reset it.
     */
    private boolean isShowAlert;
    @BindView(R.id.tab_format)
    TabLayout tabLayout;
    /**
     * Host activity callbacks from onAttach; null after onDetach, and also null when the activity
     * does not implement the interface, because the ClassCastException is swallowed.
     */
    private onProcessFinished mOnProcessFinished;
    /**
     * Reserve handed to the vouchers tab in setupPager.
     */
    private Reserve mReserveCurrent;
    private static final int maxRecognitionAvaliable = 4;
    public static final String PURCHASE_FLOW_STEP = "PANTALLAS TARIFAS";

    /**
     * Callbacks to the host activity; of these, this fragment itself calls only onTicketsAdded and
     * onTicketsAddedFromVouchers.
     */
    public interface onProcessFinished {
        void onSeatsSelected(ArrayList<Seat> seats);

        void onTicketsAdded(ArrayList<Ticket> mListTickets);

        void onConcessionsAdded(ArrayList<Concession> concessions);

        void showShoppingCart(boolean isShowCart);

        void enabledContinue(boolean enable);

        void reserveFinished(PurchaseOrReserveFinished reserve);

        void reserveDoneWithPurchase(Reserve mReserve, RequestReserve mRequestReserve, FirestoreOrderPayment logPayment);

        void onReportPaymentFailure();

        void onReportRefundPayment(Refund refundBody);

        void saveLogOrders(String appVer, FirebaseFirestore firestore);

        void onOrderConcessionSuccess(Order mOrderCurrent, FirestoreOrderPayment logsPayment);

        void onTicketsAddedFromVouchers(ArrayList<Ticket> mListTicketTypes);
    }

    /**
     * Stores film and reserve as Parcelables in the arguments, and also sets the reserve on the
     * field so it is available before onCreate runs.
     */
    public static PurchaseTariffFragment newInstance(FilmByCity mFilmSelected, onProcessFinished listener, Reserve mReserve) {

        Bundle args = new Bundle();
        args.putParcelable(PARAM_FILM_SELECTED, mFilmSelected);
        args.putParcelable(PARAM_RESERVE, mReserve);
        PurchaseTariffFragment fragment = new PurchaseTariffFragment();
        fragment.mReserveCurrent = mReserve;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casts the host activity to onProcessFinished; a host that does not implement it
            // leaves mOnProcessFinished null.
            mOnProcessFinished = (onProcessFinished) getActivity();
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnProcessFinished = null;
    }

    /**
     * Returns the tickets with a selected quantity above zero from the visible tab. The general
     * and promotion tabs fill the first list and the vouchers tab fills the second, so only one
     * list is ever non-empty. Example: on the vouchers tab with voucher A at quantity 2 and B at
     * 0, the first list is empty and the result is [A]. The result is an empty list when nothing
     * is selected.
     */
    public ArrayList<Ticket> getmListTicketTypes() {
        ArrayList<Ticket> mListTicketTypes = new ArrayList<>();
        ArrayList<Ticket> mListVouchers = new ArrayList<>();
        switch (pager.getCurrentItem()) {
            case 0:
                mListTicketTypes = mGeneralTicketsFragment.getList();
                break;
            case 1:
                mListVouchers.addAll(mVouchersFragment.getList());
                break;
            case 2:
                mListTicketTypes = mPromotionFragment.getList();
                break;
        }

        ArrayList<Ticket> mListFilterTickets = new ArrayList<>();

        for (Ticket ticket : mListTicketTypes) {
            if (ticket.getQuantitySelected() > 0) {
                mListFilterTickets.add(ticket);
            }
        }
        if (!mListFilterTickets.isEmpty())
            return mListFilterTickets;

        mListFilterTickets = new ArrayList<>();

        for (Ticket ticket : mListVouchers) {
            if (ticket.getQuantitySelected() > 0) {
                mListFilterTickets.add(ticket);
            }
        }

        return mListFilterTickets;
    }

    /**
     * Label for the visible tab; "Promotions_Fragment" matches the tag getBin checks. Any other
     * position yields an empty string.
     */
    public String getTicketType() {
        switch (pager.getCurrentItem()) {
            case 0:
                return "Tarifas";
            case 1:
                return "Vouchers";
            case 2:
                return "Promotions_Fragment";
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the film and the reserve come from the arguments.
        mFilmSelected = getArguments().getParcelable(PARAM_FILM_SELECTED);
        // A fragment rebuilt by the system takes the reserve from its arguments.
        if (mReserveCurrent == null) {
            mReserveCurrent = getArguments().getParcelable(PARAM_RESERVE);
        }
        mListPromotions = new ArrayList<>();
        mListTickets = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_tariff, container, false);
        // Bind views before returning, so onViewCreated and loadViews can use the injected fields.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the asynchronous ticket-type request and the loading overlay first; the header
        // views are filled while the request runs.
        getTicketsTypes();
        loadViews();
        loadFormats(mFilmSelected, mPanelFormat);
    }

    private void loadViews() {
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        // Midnight sessions show the original show time instead of the regular showtime.
        if (mFilmSelected.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        }

        mLabTheater.setText(mFilmSelected.getTheater().getName());

        // The title is passed only when the film has one; otherwise null is passed.
        imageLoaderBillboard.loadImageBillboard(mFilmImage
                , ImageFilmsUtil.buildURLImage(mFilmSelected.getCorporateFilmId()), mFilmSelected.getTitle() != null ?
                Util.getTitle(mFilmSelected.getTitle()) : null);

    }

    /**
     * Tab order fixes positions 0 = general, 1 = vouchers, 2 = promotions, and
     * getmListTicketTypes, getTicketType, showDialog and onCancel all rely on that order.
     */
    private void setupPager() {

        // Initialize the ViewPager and set an adapter
        String[] tabs = {
                getString(R.string.tab_general),
                getString(R.string.tab_redeem_code),
                getString(R.string.tab_promotions)
        };
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabs);
        mGeneralTicketsFragment = TicketsFragment.newInstance(getContext(), this, mListTickets);
        adapter.addFragment(mGeneralTicketsFragment);
        mVouchersFragment = VouchersFragment.Companion.newInstance(mReserveCurrent, this);
        adapter.addFragment(mVouchersFragment);
        if (!mListPromotions.isEmpty()) {
            mPromotionFragment = PromotionsTariffFragment.Companion.newInstance(mListPromotions);
            adapter.addFragment(mPromotionFragment);
        }
        // A limit of 3 keeps every page alive, so selections in hidden tabs survive and showDialog
        // can still query them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(this);
    }


    /**
     * Second request: the member's bookings, built from GetBooking(true, stored member id). On
     * result 0 with booking results, checkRecognitionsAvaliable filters the lists and builds the
     * pager. With result 0 and no booking results, quantities are reset and the pager is built as
     * is.
     */
    private void getReservesAndPurchases() {
        mCinemarkApi.getReservesAndPurchases("YOUR_API_KEY", Util.getReservesAndPurchaseUrl(), new GetBooking(true,
                SharedPreferencesHelper.loadString("com.android.android.member_id"))).enqueue(new Callback<PurchasesAndReservesResponse>() {

            @Override
            public void onResponse(Call<PurchasesAndReservesResponse> call, Response<PurchasesAndReservesResponse> response) {
                if (response.body() != null && response.body().getResult() == 0) {
                    if (response.body().getBookingSearchResults() != null) {
                        checkRecognitionsAvaliable(response.body().getBookingSearchResults());
                    } else {
                        setQuantityTempToTickets();
                        setupPager();

                        // An empty general list shows an alert with this fragment as listener; its
                        // onNeutralClick closes the activity.
                        if (mListTickets.size() == 0)
                            showDialogSmall(2, getString(R.string.msg_no_tickets));
                    }
                    dismissLoading();

                }
            }

            @Override
            public void onFailure(Call<PurchasesAndReservesResponse> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * position is the page just selected. The method checks whether another tab still holds a
     * selection and, if so, shows the lost-selection dialog with an option number and message,
     * answered through onSelected or onCancel. Vouchers are checked before promotions on pages 0
     * and 2, so when both hold selections only the voucher message appears.
     */
    private void showDialog(int position) {

        switch (position) {
            case 0:
                if (!isShowAlert)
                    if (mVouchersFragment.ticketSelected()) {
                        LostTariffSelectedDialog.newInstance(1, getString(R.string.msg_change_type_voucher_gral), this).show(getChildFragmentManager(), "LostSelection");

                        isShowAlert = true;
                    } else if (mPromotionFragment != null)
                        if (mPromotionFragment.ticketsSelected()) {
                            LostTariffSelectedDialog.newInstance(2, getString(R.string.msg_change_type_tariff_promotion), this).show(getChildFragmentManager(), "LostSelection");

                            isShowAlert = true;
                        }
                break;

            case 1:
                if (!isShowAlert)
                    if (mGeneralTicketsFragment.ticketsSelected()) {
                        LostTariffSelectedDialog.newInstance(0, getString(R.string.msg_change_type_tariff_gral), this).show(getChildFragmentManager(), "LostSelection");

                        isShowAlert = true;
                    } else if (mPromotionFragment != null)
                        if (mPromotionFragment.ticketsSelected()) {
                            LostTariffSelectedDialog.newInstance(2, getString(R.string.msg_change_type_tariff_promotion), this).show(getChildFragmentManager(), "LostSelection");

                            isShowAlert = true;
                        }
                break;

            case 2:
                if (!isShowAlert)
                    if (mVouchersFragment.ticketSelected()) {
                        LostTariffSelectedDialog.newInstance(2, getString(R.string.msg_change_type_voucher_gral), this).show(getChildFragmentManager(), "LostSelection");

                        isShowAlert = true;
                    } else if (mGeneralTicketsFragment != null)
                        if (mGeneralTicketsFragment.ticketsSelected()) {
                            LostTariffSelectedDialog.newInstance(0, getString(R.string.msg_change_type_tariff_gral), this).show(getChildFragmentManager(), "LostSelection");

                            isShowAlert = true;
                        }

                break;
        }
    }

    private void getTicketsTypes() {
        showLoading(getString(R.string.getting_tickets_types_loading_message));

        // Members reuse the stored user session. Guests get a new GUID with its dashes removed on
        // every call, for example "a1b2-c3d4" becomes "a1b2c3d4", and it is saved under the guest
        // session key.
        String session = "";
        if (mFilmSelected.isHasAccount()) {
            session = SharedPreferencesHelper.loadString("com.android.android.user_session");
        } else {
            session = Util.GUID().replace("-", "");
            SharedPreferencesHelper.saveString("com.android.android.guest_user_session", session);
        }

        // The response arrives in this class's onResponse or onFailure.
        mCinemarkApi.getTicketTypes("YOUR_API_KEY",
                Util.getTicketTypesBySessionUrl(mFilmSelected.getTheater().getId(),
                        mFilmSelected.getSessionSeleceted().getSessionId(), session)).enqueue(this);
    }

    @Override
    public void onResponse(Call<VistaTicketsResponse> call, Response<VistaTicketsResponse> response) {

        // A missing body or ticket list closes the activity instead of showing an empty tab set.
        if (response.body() != null && response.body().getTickets() != null) {
            processTickets(response.body().getTickets());
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onFailure(Call<VistaTicketsResponse> call, Throwable t) {
        dismissLoading();
        // A failure whose message contains the host-resolution text shows the no-internet dialog,
        // whose retry runs onRetryConnection and repeats the request. Any other failure closes the
        // activity.
        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            showNoInternetDialog(this);
        } else {
            getActivity().finish();
        }
    }

    private void processTickets(ArrayList<Ticket> tickets) {

        // Each ticket's description becomes its alternate description in upper case, falling back
        // to the plain description when the alternate is empty; for example, alt "" and
        // description "Adult" give "ADULT".
        for (Ticket ticket : tickets) {

            if (!ticket.isPackageTicket()) {
                String desc = ticket.getDescriptionAlt().isEmpty() ? ticket.getDescription() : ticket.getDescriptionAlt();
                ticket.setDescription(desc.toUpperCase());
            } else {

                String desc = ticket.getDescriptionAlt().isEmpty() ? ticket.getDescription() : ticket.getDescriptionAlt();
                ticket.setDescription(desc.toUpperCase());
            }
        }

        // Keyed by ticket type code, so duplicate codes keep the last ticket seen. The reserve
        // flow (isPurchase false) keeps only tickets whose long alternate description upper-cases
        // to "R"; the purchase flow keeps all others. Both flows drop tickets whose HOPK is in the
        // disabled list.
        HashMap<String, Ticket> mMapTicketCodesAvaliable = new HashMap<>();

        for (Ticket ticket : tickets) {
            if (!mFilmSelected.isPurchase()) {
                if (ticket.getLongDescriptionAlt().toUpperCase().equals("R") &&
                        !isTicketTypesWithoutChildrenInPackages(ticket)) {
                    mMapTicketCodesAvaliable.put(ticket.getTicketTypeCode(), ticket);
                }
            } else {
                if (!ticket.getLongDescriptionAlt().toUpperCase().equals("R") &&
                        !isTicketTypesWithoutChildrenInPackages(ticket)) {
                    mMapTicketCodesAvaliable.put(ticket.getTicketTypeCode(), ticket);
                }
            }
        }

        // Redemption tickets and zero-price tickets are skipped. A long alternate description
        // containing "promo" (case-sensitive) or "VOUCHER" sends the ticket to the promotions
        // list. HashMap iteration order is unspecified, so list order before sorting is arbitrary.
        Iterator it = mMapTicketCodesAvaliable.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            Ticket ticket = (Ticket) pair.getValue();

            if (!ticket.isRedemptionTicket()
                    && ticket.PriceInCents != 0) {
                if (ticket.getLongDescriptionAlt().contains("promo")
                        || ticket.getLongDescriptionAlt().contains("VOUCHER")) {
                    mListPromotions.add(ticket);
                } else if (ticket.PriceInCents != 0) {
                    mListTickets.add(ticket);
                }
            }
        }

        // Loyalty-recognition-only tickets go first
        Collections.sort(mListTickets, new Comparator<Ticket>() {
            @Override
            public int compare(Ticket o1, Ticket o2) {
                // Comparing o2 against o1 reverses Boolean's false-before-true order.
                // Collections.sort is stable, so the other tickets keep their relative order.
                return Boolean.valueOf(o2.isAvailableAsLoyaltyRecognitionOnly()).compareTo
                        (o1.isAvailableAsLoyaltyRecognitionOnly());
            }
        });

        // Chained here because checkRecognitionsAvaliable reads the lists just built.
        getReservesAndPurchases();
    }

    private Boolean isTicketTypesWithoutChildrenInPackages(Ticket ticketType) {
        // Splits the "tickets_disabled" value on commas and returns true when the ticket's HOPK
        // equals one of the codes exactly. Codes are not trimmed, so "a, b" yields " b", which
        // does not match "b".
        String[] arrayTicketTypeCodes = Util.getKeyFromDatabase("tickets_disabled").split(",");

        Boolean isValid = false;
        for (String code : arrayTicketTypeCodes) {
            if (ticketType.getHOPK().equals(code)) {
                isValid = true;
            }
        }

        return isValid;
    }


    /**
     * Looks up the fragment at the current pager position and returns its selected bin only when
     * its tag is "Promotions_Fragment"; any other tab gives null.
     */
    public String getBin() {
        PagerAdapter pagerAdapter = (PagerAdapter) pager.getAdapter();
        if (((BaseFragment) pagerAdapter.getItem(pager.getCurrentItem())).getTAG_NAME().equals("Promotions_Fragment"))
            return ((PromotionsTariffFragment) pagerAdapter.getItem(pager.getCurrentItem())).getBinSelected();

        return null;
    }

    /**
     * Same lookup as getBin, returning the promotion tab's bin for the bank card.
     */
    public String getBinForBanCard() {
        PagerAdapter pagerAdapter = (PagerAdapter) pager.getAdapter();
        if (((BaseFragment) pagerAdapter.getItem(pager.getCurrentItem())).getTAG_NAME().equals("Promotions_Fragment"))
            return ((PromotionsTariffFragment) pagerAdapter.getItem(pager.getCurrentItem())).getBinSelectedForBanCard();

        return null;
    }


    /**
     * Starts from an allowance of 2 recognitions. For users whose stored email is not in
     * "unrestricted_users", each booking made today with cancelled status "2" that is not paid
     * lowers the count by one. Example: one such booking leaves 1, and two or more leave 0 or
     * less, which is treated the same as 0.
     */
    private void checkRecognitionsAvaliable(ArrayList<BookingSearchResults> bookingSearchResults) {
        int recognitionNotPaidYet = 2;
        // Unrestricted users keep the full recognition count
        if (!Util.getListStringFromDB("unrestricted_users").contains(SharedPreferencesHelper.loadString("com.android.android.mail"))) {
            ArrayList<BookingSearchResults> mListNoPaidR = new ArrayList<>();
            for (BookingSearchResults bookingSearch : bookingSearchResults) {
                if (bookingSearch.getCancelledStatus().equals("2")) {
                    // Wraps both long values in Date and compares them with Date.equals, so they
                    // match only on identical millisecond values from DateUtils.
                    if (new Date(DateUtils.getDate(bookingSearch.getBookingDate())).equals(new Date(DateUtils.getActualDate()))) {
                        mListNoPaidR.add(bookingSearch);
                    }
                }
            }

            for (BookingSearchResults bookingSearch : mListNoPaidR) {
                if (!bookingSearch.isPaid())
                    if (bookingSearch.getCancelledStatus().equals("2")) {
                        recognitionNotPaidYet--;
                    }
            }
        }

        // Recognition-only tickets are kept with their loyalty quantity set to the remaining
        // allowance, or dropped with quantity 0 once it is used up. All other tickets are kept
        // unchanged.
        ArrayList<Ticket> mListFilterRTickets = new ArrayList<>();
        for (Ticket ticket : mListTickets) {
            if (ticket.isAvailableAsLoyaltyRecognitionOnly()) {
                if (recognitionNotPaidYet > 0) {
                    ticket.setLoyaltyQuantityAvailable(recognitionNotPaidYet);
                    mListFilterRTickets.add(ticket);
                } else {
                    ticket.setLoyaltyQuantityAvailable(0);
                }
            } else {
                mListFilterRTickets.add(ticket);
            }
        }

        // Applies the same allowance rule to the promotion list.
        ArrayList<Ticket> mListFilterPromotionsRTickets = new ArrayList<>();
        for (Ticket ticket : mListPromotions) {
            if (ticket.isAvailableAsLoyaltyRecognitionOnly()) {
                if (recognitionNotPaidYet > 0) {
                    ticket.setLoyaltyQuantityAvailable(recognitionNotPaidYet);
                    mListFilterPromotionsRTickets.add(ticket);
                } else {
                    ticket.setLoyaltyQuantityAvailable(0);
                }
            } else {
                mListFilterPromotionsRTickets.add(ticket);
            }
        }

        // Only the reserve flow warns that no recognitions remain.
        if (recognitionNotPaidYet <= 0) {
            if (!mFilmSelected.isPurchase()) {
                showDialogSmall(2, getString(R.string.msg_no_recognitions));
            }
        }

        // Replaces the contents of both lists in place with the filtered results before quantities
        // are reset and the tabs are built.
        mListPromotions.clear();
        mListPromotions.addAll(mListFilterPromotionsRTickets);
        mListTickets.clear();
        mListTickets.addAll(mListFilterRTickets);

        setQuantityTempToTickets();

        if (mListTickets.size() == 0)
            showDialogSmall(2, getString(R.string.msg_no_tickets));


        setupPager();
    }


    private void showDialogSmall(int typeError, String message) {
        CinemarkAlertDialogFragment fragment_ = CinemarkAlertDialogFragment.newInstance(
                this, typeError, null,
                message,
                null, null, getString(R.string.lab_continue));
        // commitAllowingStateLoss lets the alert be added from a network callback even after the
        // fragment's state has been saved, avoiding an IllegalStateException.
        getFragmentManager().beginTransaction()
                .add(fragment_, null)
                .commitAllowingStateLoss();
    }

    /**
     * General tickets get a temporary cap of 6 and their selection cleared. Voucher promotions
     * take their cap from the third "%"-separated field of the long description, for example
     * "X%Y%3" gives 3, and keep their selected quantity. A description with fewer than three
     * fields or a non-numeric third field throws. Other promotions are capped at 1 and cleared.
     */
    private void setQuantityTempToTickets() {
        for (Ticket ticket : mListTickets) {
            ticket.setMaxQuantityTemp(6);
            ticket.setQuantitySelected(0);
        }

        for (Ticket ticket : mListPromotions) {

            if (ticket.getLongDescriptionAlt().contains("VOUCHER")) {
                String[] data = ticket.getLongDescriptionAlt().split("%");
                ticket.setMaxQuantityTemp(Integer.parseInt(data[2]));
                ticket.setMaxQuantity(Integer.parseInt(data[2]));
            } else {
                ticket.setMaxQuantityTemp(1);
                ticket.setMaxQuantity(1);
                ticket.setQuantitySelected(0);
            }
        }
    }

    private void assignQuantity(Ticket mListTicketType) {

        if (mListTicketType.isAvailableAsLoyaltyRecognitionOnly()) {
            mListTicketType.setLoyaltyQuantityAvailable(4);
        }

        if (!mListTicketType.isPackageTicket()) {
            if (mListTicketType.isAvailableAsLoyaltyRecognitionOnly()) {
                mListTicketType.getLoyaltyQuantityAvailable();
            } else {
                mListTicketType.getQuantityAvailablePerOrder();
            }

        }

        mListTicketType.setMaxQuantityTemp(6);
    }

    /**
     * Sums price × quantity and surcharge × quantity in cents, recomputing totalValue from the
     * running sums on each pass. Example: two tickets at 1500 cents with a 100 surcharge and
     * quantity 1 each give 3000 + 200 = 3200, so totalValue is 32.0. An empty list zeroes the two
     * sums but leaves totalValue as it was. The list is then sent to the host.
     */
    private void calculateTotal(ArrayList<Ticket> mListTicket) {
        ticketsValue = 0;
        surchargeValue = 0;

        for (Ticket ticket : mListTicket) {
            ticketsValue += ticket.PriceInCents * ticket.QuantitySelected;
            surchargeValue += ticket.SurchargeAmount * ticket.QuantitySelected;
            totalValue = ticketsValue + surchargeValue;
            totalValue = totalValue / 100;
            ticket.getQuantitySelected();
        }
        mOnProcessFinished.onTicketsAdded(mListTicket);
    }

    /**
     * Tells the host the selection is empty before resetting quantities on both lists.
     */
    public void cleanCurrentTicketsSelection() {
        mOnProcessFinished.onTicketsAdded(new ArrayList<Ticket>());
        setQuantityTempToTickets();
    }

    @Override
    public void onRetryConnection() {
        getTicketsTypes();
    }

    @Override
    public void calculateTotalPrice(ArrayList<Ticket> list) {
        calculateTotal(list);
    }

    @Override
    public void onNeutralClick(int idMsg) {
        getActivity().finish();
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onPositiveClick(int id) {

    }


    /**
     * The user accepted losing the other tab's selection. Option 0 clears it and pushes the reset
     * list to the general tab. Options 1 and 2 clear the voucher selection asynchronously when one
     * exists, and a false result calls onCancel(false) to move the pager instead. When option 2
     * finds no voucher selection, it resets the promotion tab directly.
     */
    @Override
    public void onSelected(int optionTab) {
        isShowAlert = false;
        switch (optionTab) {
            case 0:
                cleanCurrentTicketsSelection();
                mGeneralTicketsFragment.setTickets(mListTickets);
                break;
            case 2:
                if (!mVouchersFragment.ticketSelected()) {
                    mPromotionFragment.setTickets(mListPromotions);
                    cleanCurrentTicketsSelection();
                } else {

                    mVouchersFragment.clearSelection(aBoolean -> {
                        if (aBoolean == false) {
                            onCancel(false);
                        } else {
                            cleanCurrentTicketsSelection();
                            mPromotionFragment.setTickets(mListPromotions);
                        }
                        return Unit.INSTANCE;
                    });
                }
                break;
            case 1:

                mVouchersFragment.clearSelection(aBoolean -> {
                    if (aBoolean == false) {
                        onCancel(false);
                    } else {
                        cleanCurrentTicketsSelection();
                    }
                    return Unit.INSTANCE;
                });
                break;
        }
    }

    @Override
    public void onCancel(boolean isFromPromotion) {
        isShowAlert = false;
        pager.addOnPageChangeListener(null);
        if (pager.getCurrentItem() == 0) {
            if (isFromPromotion)
                pager.setCurrentItem(2);
            else
                pager.setCurrentItem(1);
        } else if (pager.getCurrentItem() == 1) {
            if (isFromPromotion)
                pager.setCurrentItem(2);
            else
                pager.setCurrentItem(0);
        } else if (pager.getCurrentItem() == 2) {
            pager.setCurrentItem(1);
        }
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showDialog(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTicketsVouchersAdded(ArrayList<Ticket> mListTicketTypes) {
        mOnProcessFinished.onTicketsAddedFromVouchers(mListTicketTypes);
    }
}
