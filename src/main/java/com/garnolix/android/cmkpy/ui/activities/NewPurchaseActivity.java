/*
 * Runs a multi-step ticket purchase or reservation as one activity: tariffs (step 1), seats (2),
 * concessions (3), payment (4) and completion (5), with 502 as a refund screen. mCurrentStep
 * selects the step, and stepSelected adds or re-shows that step's fragment under a fixed tag while
 * hiding the others recorded in tags. The fragments report back through the listener methods, such
 * as onTicketsAdded, reserveDoneWithPurchase, onOrderConcessionSuccess and reserveFinished. Those
 * methods update the shared Reserve, the running totals and the cart badge, and usually advance
 * mCurrentStep before calling stepSelected again. A ten-minute CountDownTimer started in onCreate
 * raises a warning dialog with about five minutes left and opens the timeout screen when it ends.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.otto.Subscribe;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.AddReserveToCart;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.FirestoreOrderPayment;
import com.garnolix.android.cmkpy.domain.Order;
import com.garnolix.android.cmkpy.domain.PackageContent;
import com.garnolix.android.cmkpy.domain.PurchaseOrReserveFinished;
import com.garnolix.android.cmkpy.domain.Refund;
import com.garnolix.android.cmkpy.domain.RequestReserve;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.domain.TicketType;
import com.garnolix.android.cmkpy.domain.UserSession;
import com.garnolix.android.cmkpy.events.WebEvent;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.GPSTracker;
import com.garnolix.android.cmkpy.net.responses.BaseResponseVista;
import com.garnolix.android.cmkpy.net.responses.OrderTicketsResponse;
import com.garnolix.android.cmkpy.net.responses.PaymentResponse;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.dialog.CloseTimerDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.KartConcessionsFragment;
import com.garnolix.android.cmkpy.ui.dialog.KartDetailDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.TimerDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.ConcessionsInPurchaseFragment;
import com.garnolix.android.cmkpy.ui.fragments.NewRoomCinemaFragment;
import com.garnolix.android.cmkpy.ui.fragments.PurchaseCompletedFragment;
import com.garnolix.android.cmkpy.ui.fragments.PurchaseConfirmFragment;
import com.garnolix.android.cmkpy.ui.fragments.PurchaseTariffFragment;
import com.garnolix.android.cmkpy.ui.fragments.RefundFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.views.TextviewBadge;
import com.garnolix.android.cmkpy.ui.widget.ProgressStepsView;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the callback target for the cart, dialog and timer listeners; the tariff, seat and
 * payment fragments receive this activity as their listener when stepSelected creates them.
 */
public class NewPurchaseActivity extends NewBaseActivity implements KartConcessionsFragment.ConcessionsListKartListener,
        CommonDialogFragment.onContinuePressed, PurchaseTariffFragment.onProcessFinished, CloseTimerDialogFragment.onFinishPresed, TimerDialogFragment.onFinishPresed {

    /**
     * Intent extra key for the parcelable film and session; onCreate reads it unconditionally, so
     * the extra must be present.
     */
    public static final String PARAM_FILM = "film_selected.cinemark";
    /**
     * String extra forwarded unchanged to the seat and payment fragments.
     */
    public static final String PARAM_CAT = "film_selected.cat";
    /**
     * Holds 1 to 5 for the regular steps or 502 for the refund screen; setStepProgress indexes
     * titles with step - 1, so only 1 to 5 may reach it.
     */
    private int mCurrentStep = 1;
    @BindView(R.id.new_purchase_progress)
    ProgressStepsView mProgressNewPurchase;
    @BindView(R.id.img_kart)
    TextviewBadge mBadge;
    @BindView(R.id.panelKart)
    CardView mPanelKart;
    @BindView(R.id.labContinue)
    TextView mLabContinue;
    @BindView(R.id.lab_kart_price)
    TextView mLabPrice;
    @BindView(R.id.imgCloseAndShare)
    ImageView mImgCloseAndShare;
    @BindView(R.id.lab_timer)
    TextView mLabTimer;
    @BindView(R.id.lab_title)
    TextView mTitle;
    /**
     * Step titles from the purchase array, used for the toolbar whatever the flow type; the
     * progress view gets its own labels in onCreate.
     */
    private String[] titles;
    private Reserve mReserveCurrent;
    private FilmByCity mFilmByCity;
    private CountDownTimer mCountDownTimer;
    /**
     * Every timer tick overwrites this before any path reaches showDialog, so the dialog always
     * gets the latest remaining time.
     */
    private long mMillisUntilFinished = 60L * 5 * 1000;
    private GPSTracker mLocation;
    /**
     * Tags of every screen stepSelected has shown, without duplicates; entries stay after
     * removeFragments, and later lookups simply find no fragment for them.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private double mValue = 0.0, mSurchage = 0.0;
    /**
     * showDialog stays true until the five-minute warning is shown or closed; showTimer and
     * showCloseTimer hold a warning or timeout that fired while the activity was hidden, for
     * onResume to act on.
     */
    private boolean showDialog = true, showTimer = false, showCloseTimer = false;
    /**
     * Tag of the last tariff, seat or payment screen; step 3 leaves it unchanged. onBackPressed
     * removes the fragment it names, and close analytics report it.
     */
    private String currentFragment = "";
    private RequestReserve mRequestReserve;
    private Bundle mContentAnalitycs;
    /**
     * elapsedRealtime of the last accepted payment click, for the two-second debounce in
     * doPayment.
     */
    private long mLastClickTime = 0;
    private Refund objectRefund;
    /**
     * The first continue press on step 4 shows the payment layout and sets this; the next press
     * starts the payment.
     */
    private boolean IsShowingPayment = false;
    /**
     * onConcessionsAdded and setConcessionsList replace this list as a whole rather than editing
     * it.
     */
    private ArrayList<Concession> mConcessionsSelected = new ArrayList<>();
    /**
     * Ticket and concession totals are in currency units, that is cents divided by 100;
     * loadPriceKart adds them for the price label.
     */
    private double mTotalValueTickets = 0.0;
    private double mTotalValueConcessions = 0.0;
    /**
     * Badge counts for tickets and concessions; loadPriceKart shows their sum on the cart icon.
     */
    private int mBadgeTickets = 0;
    private int mBadgeConcessions = 0;
    private boolean concessionInTicketsPackage;
    /**
     * Booking-fee concession given by setFeeConcessionBooking and passed to the payment fragment.
     */
    private Concession mConcessionFeeBooking;

    /**
     * Describes a payment outcome: the parsed response on success, a title string on failure.
     */
    public interface onPaymentResponse {
        void onSuccesfull(PaymentResponse paymentResponse);

        void onUnsuccesfull(String title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_purchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because step 3 and the voucher check read its coordinates.
        mLocation = new GPSTracker(this, false);
        mFilmByCity = getIntent().getExtras().getParcelable(PARAM_FILM);
        // Needs mFilmByCity, which is why it follows the extras read.
        mReserveCurrent = getReserveObj();
        titles = getResources().getStringArray(R.array.steps_new_purchase);
        // Only a fresh start adds the tariff screen here; on recreation the fragment manager
        // restores the attached fragments instead.
        if (savedInstanceState == null) {
            stepSelected(null);
        }
        mBadge.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mBadge.setBackgroundColor(Color.WHITE);
        // The progress view gets purchase or reserve labels to match the flow, while the toolbar
        // titles always come from the purchase array.
        String[] arrayStep = mFilmByCity.isPurchase() ? getResources().getStringArray(R.array.steps_new_purchase) : getResources().getStringArray(R.array.steps_new_reserve);
        List<String> steps = new ArrayList<>();
        steps.addAll(Arrays.asList(arrayStep));
        mProgressNewPurchase.setInfo(steps);
        // startCountDownTimer creates the timer only once, so a second call does not start a
        // parallel countdown.
        startCountDownTimer();

    }

    /**
     * Opens the cart dialog. On step 1 the cart opens only if some tariff has a quantity above
     * zero, and those tickets become the reserve's list. Steps 3 and 4 open it in concessions
     * mode.
     */
    @OnClick(R.id.fabBuy)
    void openKart() {
        boolean isConcesionsKart = (mCurrentStep == 4) || (mCurrentStep == 3);
        boolean showKart = true;
        if (mCurrentStep == 1) {
            if (!getTicketsToShow().isEmpty()) {
                mReserveCurrent.setTicketList(getTicketsToShow());
            } else {
                showKart = false;
            }
        }

        if (mReserveCurrent.getTicketList() != null) {
            if (!concessionInTicketsPackage) {
                // Rebuilds the package concessions from the current ticket list, which also resets
                // concessionsToShow, unless concessionInTicketsPackage is set.
                this.concessionsChild = concessionsChildInOrder(mReserveCurrent.getTicketList());

            }
        }
        if (showKart) {
            kartDetailAnalytics();
            KartDetailDialogFragment kartDetailDialogFragment = null;
            // On the payment step the cart gets no listener, so edits made in it cannot call back
            // into setConcessionsList or the other listener methods.
            if(mCurrentStep == 4){
                kartDetailDialogFragment = KartDetailDialogFragment.newInstance(null, mFilmByCity, isConcesionsKart, mReserveCurrent, mConcessionsSelected, mRequestReserve, mReserveCurrent.getFeeConcession(), concessionsChild,imageLoaderBillboard);

            }else {
                kartDetailDialogFragment = KartDetailDialogFragment.newInstance(this, mFilmByCity, isConcesionsKart, mReserveCurrent, mConcessionsSelected, mRequestReserve, mReserveCurrent.getFeeConcession(), concessionsChild,imageLoaderBillboard);
            }
            // commitAllowingStateLoss lets the dialog be added even after the state is saved,
            // where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().add(kartDetailDialogFragment, "Kart_detail_dialog").commitAllowingStateLoss();
        }
    }

    /**
     * concessionsChild holds the package concessions returned by concessionsChildInOrder;
     * concessionsToShow holds the same objects and is rebuilt on each call.
     */
    ArrayList<Concession> concessionsChild = new ArrayList<>();
    ArrayList<Concession> concessionsToShow = new ArrayList<>();

    /**
     * For each package ticket, collects the concessions in its package content and sets each
     * concession's selected quantity to the per-package quantity times the tickets selected. For
     * example, 2 popcorns per package with 3 packages selected gives 6. The Concession objects are
     * changed in place, and non-package tickets are skipped even when they have content.
     */
    ArrayList<Concession> concessionsChildInOrder(List<Ticket> tickets) {
        ArrayList<Concession> concessionArrayList = new ArrayList<>();
        concessionsToShow = new ArrayList<>();
        for (Ticket t : tickets) {
            if (t.getPackageContent() != null)
                for (Concession c : t.getPackageContent().getConcessions()) {
                    if (t.isPackageTicket()) {
                        concessionArrayList.add(c);
                        c.setQtySelected(c.getQuantity() * t.getQuantitySelected());
                        concessionsToShow.add(c);
                    }
                }
        }
        return concessionArrayList;
    }

    /**
     * Leaves out the concession fee, so a fee shown by onConcessionsAdded disappears from the
     * label on the next call. Example: tickets 20.0 plus concessions 7.5 shows 27.5.
     */
    private void loadPriceKart() {
        mBadge.setBadgeCount(mBadgeTickets + mBadgeConcessions, true);
        mLabPrice.setText(Util.formatDecimalsCurrency(mTotalValueConcessions + mTotalValueTickets));
    }

    /**
     * Returns the seat count that onTicketsSelected stored.
     */
    public int quantitySelected() {
        return mReserveCurrent.getNumbersReserve();
    }

    /**
     * A null fragment means "show the existing one": the tag must then already be attached, or
     * show receives null. Otherwise the fragment is added into contentPanel.
     */
    public void switchToFragment(Fragment 
fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment == null) {
            fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag(tag)).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.contentPanel, fragment, tag).commitAllowingStateLoss();
        }
    }

    private boolean isFragmentAdded(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Builds or re-shows the fragment for mCurrentStep, records its tag, hides every other
     * recorded screen, then shows or adds the target. Case 5 needs a non-null
     * purchaseOrReserveFinished; reserveFinished is the caller that passes one.
     */
    private void stepSelected(PurchaseOrReserveFinished purchaseOrReserveFinished) {
        BaseFragment fragment = null;
        // 502 has no entry in titles; onReportRefundPayment sets the progress for the refund
        // screen itself.
        if (mCurrentStep != 502) {
            setStepProgress(mCurrentStep);
        }
        String tag = null;
        switch (mCurrentStep) {
            case 1:
                tag = "PANTALLAS TARIFAS";
                currentFragment = "PANTALLAS TARIFAS";
                // Created once; returning from step 2 re-shows the same instance, so the tariff
                // selections survive.
                if (!isFragmentAdded("PANTALLAS TARIFAS")) {
                    fragment = PurchaseTariffFragment.newInstance(mFilmByCity, this, mReserveCurrent);

                }
                break;
            case 2:
                tag = "PANTALLA SALA";
                currentFragment = "PANTALLA SALA";
                if (!isFragmentAdded("PANTALLA SALA")) {
                    // Mode 1 is purchase and 2 is reserve. getListTickets also stores the tariff
                    // fragment's full ticket list on the reserve.
                    fragment = NewRoomCinemaFragment.newInstance(getContentAnalytics(new Bundle()), getListTickets(), mFilmByCity.isPurchase() ? 1 : 2, mReserveCurrent, this, getIntent().getStringExtra(PARAM_CAT));
                } else {
                    NewRoomCinemaFragment newRoomCinemaFragment = (NewRoomCinemaFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    // A reused seat screen is told it is visible again, since no new instance is
                    // created.
                    newRoomCinemaFragment.onShowFragment();
                }

                break;
            case 3:
                // Captured while the tariff fragment still exists, because removeFragments removes
                // it next and the analytics builder needs it. The payment screen and close
                // analytics read this saved bundle later.
                mContentAnalitycs = getContentAnalytics(new Bundle());
                // Hides the up arrow and centres the title: from here on, back navigation is
                // ignored.
                removeBack();
                // Removes every earlier step's fragment, including tariffs and seats.
                removeFragments();
                mImgCloseAndShare.setVisibility(View.VISIBLE);
                tag = "ConcessionsInPurchaseFragment";
                if (!isFragmentAdded(tag)) {
                    Theater theater = mFilmByCity.getTheater();
                    // Parses the theater coordinates as doubles, so a non-numeric value throws
                    // NumberFormatException. The threshold and promo switch are read by key
                    // through Util.getKeyFromDatabase.
                    int distanceinMts = Util.distanceinMts(mLocation.getLatitude(), mLocation.getLongitude(), Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude()));
                    int cmkDistance = Integer.valueOf(Util.getKeyFromDatabase("mts_discount_distance_theater"));
                    boolean isPromoLocationFee = Util.getKeyFromDatabase("show_promo_location_discount_fee_concessions").equals("true");
                    // Location discount applies only near the theater and when the promo is enabled
                    boolean isNearTheater = distanceinMts <= cmkDistance && isPromoLocationFee && mLocation != null;
                    fragment = ConcessionsInPurchaseFragment.Companion.newInstance(mFilmByCity, mReserveCurrent, mLocation, isNearTheater);
                }
                break;
            case 4:
                // Clears every recorded screen, concessions included, before the payment screen is
                // added.
                removeFragments();
                mImgCloseAndShare.setVisibility(View.VISIBLE);
                tag = "PANTALLA PAGO";
                currentFragment = "PANTALLA PAGO";
                if (!isFragmentAdded(tag)) {
                    if (mReserveCurrent.getTicketList() != null) {
                        // Recomputes package concessions from the final ticket list and stores
                        // them on the reserve, so the payment screen lists them.
                        concessionsChild = concessionsChildInOrder(mReserveCurrent.getTicketList());
                    }
                    mReserveCurrent.setMConcessionsPackage(concessionsToShow);
                    fragment = PurchaseConfirmFragment.newInstance(mContentAnalitycs, mFilmByCity, mRequestReserve, mReserveCurrent, this, mReserveCurrent.getFeeConcession(), mConcessionFeeBooking, getIntent().getStringExtra(PARAM_CAT));
                }
                break;
            case 5:
                // Success dialog wording depends on purchase versus reserve.
                showDialogOnTop(CommonDialogFragment.newInstance(getString(mFilmByCity.isPurchase() ? R.string.msg_success_purchase : R.string.msg_success_reserve), R.drawable.success_drawable));
                mImgCloseAndShare.setBackgroundResource(R.drawable.ic_share);
                tag = "4";
                currentFragment = "4";
                // Cancels the countdown so a completed order never reaches the timeout screen;
                // mCountDownTimer exists from onCreate onward.
                mCountDownTimer.cancel();
                removeTimerLab();
                if (!isFragmentAdded(tag)) {
                    // The completion screen receives the selected concessions and the package
                    // concessions attached to the finished order.
                    purchaseOrReserveFinished.setConcessions(mConcessionsSelected);
                    purchaseOrReserveFinished.setConcessionsPackage(concessionsToShow);
                    fragment = PurchaseCompletedFragment.newInstance(mFilmByCity, purchaseOrReserveFinished, mReserveCurrent.getFeeConcession());
                }
                break;
            case 502:
                // Refund screen after a reported payment refund
                tag = "502";
                removeTimerLab();
                if (!isFragmentAdded(tag)) {
                    fragment = RefundFragment.Companion.newInstance(objectRefund);
                }
                break;
        }
        // tags keeps first-seen order and no duplicates, so each screen is hidden or removed once
        // per sweep.
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
        // Hiding comes before the show or add, so the old screen and the new one are not visible
        // together.
        hideFragments(tag);
        if (isFragmentAdded(tag)) {
            switchToFragment(null, tag);
        } else {
            switchToFragment(fragment, tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume to keep the flow in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A pending timeout wins over a pending warning. Each flag is cleared before acting, so
        // each fires once.
        if (showCloseTimer) {
            showCloseTimer = false;
            showCloseTime();
        } else if (showTimer) {
            showTimer = false;
            showDialog();
        }
    }

    /**
     * Runs only when an action bar exists; it disables the up arrow and resets the title to a
     * centred layout with zero margins.
     */
    private void removeBack() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            mTitle.setLayoutParams(lp);
        }
    }

    /**
     * Hides both the close/share icon and the countdown label, used once the timer no longer
     * matters.
     */
    private void removeTimerLab() {
        mImgCloseAndShare.setVisibility(View.GONE);
        mLabTimer.setVisibility(View.GONE);
    }

    /**
     * With no stored mail the guest session is used, otherwise the user session; cancelOrdersOpen
     * decides by the reserve's email instead.
     */
    public String getUserSession() {
        return (SharedPreferencesHelper.loadString("com.android.android.mail") == null) ?
                SharedPreferencesHelper.loadString("com.android.android.guest_user_session") :
                SharedPreferencesHelper.loadString("com.android.android.user_session");
    }

    /**
     * Sends the voucher payload to the order-tickets endpoint. On an order in the body, it
     * normalizes the tickets of the first session and calls onSuccess, leaving loading dismissal
     * to the callback. On an empty body or a network failure it shows a toast, calls onFailure and
     * dismisses loading itself.
     */
    public void callVouchersToAdd(AddReserveToCart ticketIdsToAdd, VouchersCallback vouchersCallback) {
        String urlDoReserve = Util.getUrlDoReserve();
        final String cinemaApiKey = "YOUR_CINEMA_API_KEY";
        Call<OrderTicketsResponse> callOrderTicketsResponse = mCinemarkApi.orderTickets(cinemaApiKey, urlDoReserve, ticketIdsToAdd);
        callOrderTicketsResponse.enqueue(new Callback<OrderTicketsResponse>() {
            @Override
            public void onResponse(Call<OrderTicketsResponse> call, Response<OrderTicketsResponse> response) {
                if (response.body() != null && response.body().getOrder() != null) {
                    // Reads only the first session; an empty session list throws
                    // IndexOutOfBoundsException.
                    for (Ticket ticket : response.body().getOrder().getSessions().get(0).getTickets()) {
                        // Each returned ticket counts as one unit, with its area code, price and
                        // package flag copied from the voucher-specific fields.
                        ticket.setQuantitySelected(1);
                        ticket.setAreaCategoryCode(ticket.getSeatAreaCatCode());
                        ticket.setPriceInCents(ticket.getPriceCents());
                        ticket.setPackageTicket(ticket.isTicketPackage());
                        if (ticket.isTicketPackage()) {
                            // Each inner package ticket gets quantity 1 and its parent's area code
                            // and price.
                            for (Ticket packageTicket : ticket.getPackageTickets()) {
                                packageTicket.setQuantitySelected(1);
                                packageTicket.setQuantity(1);
                                packageTicket.setAreaCategoryCode(ticket.getSeatAreaCatCode());
                                packageTicket.setPriceInCents(ticket.getPriceInCents());
                                // Runs once per inner ticket, so the parent ends up with the last
                                // inner ticket's seat area code.
                                ticket.setAreaCategoryCode(packageTicket.getSeatAreaCatCode());
                            }
                            // Rebuilds the package content from the inner tickets, keeping any
                            // existing concessions, or an empty list when there was no content.
                            PackageContent packageContent = new PackageContent(ticket.getPackageTickets(), ticket.getPackageContent() == null ? new ArrayList<>() : ticket.getPackageContent().getConcessions());
                            ticket.setPackageContent(packageContent);
                        }
                    }
                    vouchersCallback.onSuccess();
                } else {
                    showToastError();
                    vouchersCallback.onFailure();
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<OrderTicketsResponse> call, Throwable t) {
                showToastError();
                vouchersCallback.onFailure();
                dismissLoading();
            }
        });
    }

    private void showToastError() {
        Toast.makeText(getApplicationContext(), "El voucher no se pudo agregar correctamente", Toast.LENGTH_SHORT).show();
    }

    /**
     * Works on a copy without the visible tag, so tags itself is untouched. Each hide is its own
     * transaction, and tags with no attached fragment are skipped.
     */
    private void hideFragments(String showFragment) {
        ArrayList<String> fragmentsList = new ArrayList<>(tags);
        fragmentsList.remove(showFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (String tagFragment : fragmentsList) {
            if (fragmentManager.findFragmentByTag(tagFragment) != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag(tagFragment)).commitAllowingStateLoss();
            }
        }

    }

    /**
     * Removes each still-attached fragment named in tags but leaves the tags in place; later
     * lookups for them return null and are skipped.
     */
    private void removeFragments() {
        Iterator iterator = tags.iterator();
        FragmentManager fragmentManager = getSupportFragmentManager();
        while (iterator.hasNext()) {
            String tagFragment = (String) iterator.next();
            if (fragmentManager.findFragmentByTag(tagFragment) != null) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(tagFragment)).commitAllowingStateLoss();
            }
        }

    }

    private void startCountDownTimer() {
        if (mCountDownTimer == null) {
            // Ten minutes in total, with one tick per second.
            mCountDownTimer = new CountDownTimer(60L * 10 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    mMillisUntilFinished = millisUntilFinished;
                    Fragment timerDialogFragment = getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment");
                    // Formats whole minutes and leftover seconds. Example: 299500 ms gives 4
                    // minutes and 299 - 240 = 59 seconds, shown as "04:59".
                    mLabTimer.setText(String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    // Floored minutes plus one equals 5 only while 240000 <= ms < 300000. Example:
                    // 299000 ms gives 4 + 1 = 5, so the warning is due. The dialog-tag check and
                    // showDialog prevent a second warning.
                    long millisUntilFinishedAddATime = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) + 1;
                    long compareTime = TimeUnit.MILLISECONDS.toMinutes(60L * 5 * 1000);
                    if (millisUntilFinishedAddATime == compareTime && timerDialogFragment == null && showDialog) {
                        // While the activity is hidden, the dialog is not shown; the showTimer
                        // flag is set instead, and onResume shows it.
                        if (activityIsVisible) {
                            showDialog();
                        } else {
                            showTimer = true;
                        }

                    }
                }

                // On expiry, the timeout screen opens only while the activity is visible;
                // otherwise showCloseTimer is set, and onResume opens it.
                public void onFinish() {
                    if (activityIsVisible) {
                        showCloseTime();
                    } else {
                        showCloseTimer = true;
                    }

                }
            }.start();
        }
    }

    /**
     * CLEAR_TOP on the timeout screen.
     */
    private void showCloseTime() {
        Intent timeOut = new Intent(this, TimeOutActivity.class);
        timeOut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(timeOut);
    }

    /**
     * showDialog is cleared before anything can fail, so a failed show is not retried on later
     * ticks. The dialog receives the remaining milliseconds and the current wall-clock time.
     */
    private void showDialog() {
        try {
            showDialog = false;
            TimerDialogFragment dialog = TimerDialogFragment.newInstance(this, mMillisUntilFinished, System.currentTimeMillis());
            dialog.show(getSupportFragmentManager(), "timer_dialog_fragment");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        /*Workaround for an Android bug*/
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Step 1 validates the tariff choice; vouchers first go through a server check before
     * advancing. Step 2 asks the seat screen to confirm, and reserveDoneWithPurchase advances
     * later. Step 3 advances at once without concessions; otherwise onOrderConcessionSuccess
     * advances. Step 4 shows the payment layout first and pays on the next press.
     */
    @OnClick(R.id.labContinue)
    void onContinueClick() {
        switch (mCurrentStep) {
            case 1:
                if (onTicketsSelected()) {
                    // The ticket type is "Vouchers" after onTicketsAddedFromVouchers and
                    // "Tickets_Fragment" after onTicketsAdded.
                    if (mReserveCurrent.getTicketType().equals("Vouchers")) {
                        checkVouchersUsedPreviously();
                    } else {
                        dismissLoading();
                        mCurrentStep++;
                        stepSelected(null);
                        Bundle content = new Bundle();
                    }
                }
                break;
            case 2:
                makeReservation();
                break;
            case 3:
                orderConcessions();
                break;
            case 4:
                if (IsShowingPayment) {
                    doPayment();
                } else {
                    showPaymentLayout();
                }
                break;
        }
    }

    /**
     * Builds an order request for the chosen voucher and sends it through callVouchersToAdd; the
     * step advances only in onSuccess.
     */
    public void checkVouchersUsedPreviously() {
        if (mReserveCurrent.getTicketType().equals("Vouchers")) {
            AddReserveToCart addReserveToCartPayload = new AddReserveToCart();
            addReserveToCartPayload.setOptionalClientId("203.0.113.125");
            // Cinema and session ids are parsed as ints, so non-numeric values throw
            // NumberFormatException.
            addReserveToCartPayload.setCinemaId(Integer.parseInt(mReserveCurrent.getFilm().getCinemaId()));
            addReserveToCartPayload.setSessionId(Integer.parseInt(mReserveCurrent.getFilm().getSessionSeleceted().getSessionId()));
            addReserveToCartPayload.setReturnSeatData(false);
            addReserveToCartPayload.setReturnOrder(true);
            addReserveToCartPayload.setBookingMode(0);
            addReserveToCartPayload.setProcessOrderValue(true);
            addReserveToCartPayload.setUserSessionId(getUserSession());
            Theater theater = mReserveCurrent.getFilm().getTheater();
            int distanceinMts = Util.distanceinMts(mLocation.getLatitude(), mLocation.getLongitude(),
                    Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude()));
            int cmkDistance = Integer.parseInt(Util.getKeyFromDatabase("mts_discount_distance_theater"));
            if (mLocation.getLocation() != null && distanceinMts <= cmkDistance) {
                boolean withAccess = Util.getKeyFromDatabase("show_promo_location_discount_fee").equals("true");
            }
            // One ticket type with count 1, the first ticket's barcode and area code, and the
            // booking-fee value; the ticket list must not be empty.
            TicketType ticketType = new TicketType(1,
                    mReserveCurrent.getTicketList().get(0).getBarcode(),
                    mReserveCurrent.getTicketList().get(0).getAreaCategoryCode(),
                    TicketType.VALUE_BOOKING_FEE);
            ArrayList<TicketType> ticketTypeArrayList = new ArrayList<>();
            ticketTypeArrayList.add(ticketType);
            addReserveToCartPayload.setTicketTypes(ticketTypeArrayList);

            // The loading shown here is dismissed by either callback.
            showLoading("Obteniendo Lista de Vouchers");
            callVouchersToAdd(addReserveToCartPayload, new VouchersCallback() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    mCurrentStep++;
                    stepSelected(null);
                    Bundle content = new Bundle();
                }

                @Override
                public void onFailure() {
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
            mCurrentStep++;
            stepSelected(null);
            Bundle content = new Bundle();
        }
    }

    /**
     * Sets the flag even when the payment fragment is missing, so the next continue press goes to
     * doPayment.
     */
    private void showPaymentLayout() {
        setToolbarTitle(getString(R.string.title_payment));
        PurchaseConfirmFragment purchaseConfirmFragment = (PurchaseConfirmFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
        if (purchaseConfirmFragment != null) {
            purchaseConfirmFragment.showPaymentLayout();
        }
        IsShowingPayment = true;
    }

    /**
     * With nothing selected, step 3 advances at once; otherwise the concessions fragment places
     * the order, and onOrderConcessionSuccess advances.
     */
    private void orderConcessions() {
        if (mConcessionsSelected.isEmpty()) {
            continueStep();
        } else {
            ConcessionsInPurchaseFragment concessionsInPurchaseFragment = (ConcessionsInPurchaseFragment) getSupportFragmentManager().findFragmentByTag("ConcessionsInPurchaseFragment");
            if (concessionsInPurchaseFragment != null) {
                concessionsInPurchaseFragment.orderConcessions();
            }
        }

    }

    private void continueStep() {
        mCurrentStep++;
        stepSelected(null);

    }

    /**
     * The seat fragment must be attached. It receives the price label text and the seat count from
     * onTicketsSelected, and the "Continua" event logs the chosen chairs together with the full
     * ticket analytics.
     */
    private void makeReservation() {
        NewRoomCinemaFragment newRoomCinemaFragment = (NewRoomCinemaFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA SALA");
        newRoomCinemaFragment.confirmseats(mLabPrice.getText().toString(), mReserveCurrent.getNumbersReserve());
        Bundle content = new Bundle();
        content.putString("Sillas", newRoomCinemaFragment.getChairsString());
        onContinueTicketsAnalytics(content, "Continua");
    }

    /**
     * Example: with clicks at 10000 ms and 11500 ms the second is ignored (1500 < 2000), and one
     * at 12100 ms is accepted. elapsedRealtime does not change when the wall clock is adjusted.
     */
    private void doPayment() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        PurchaseConfirmFragment purchaseConfirmFragment = (PurchaseConfirmFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
        purchaseConfirmFragment.checkPaymentMethod();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration between onStart and onStop limits @Subscribe delivery to that span.
        CinemarkApplication.getEventBus().register(this);
    }

    @Subscribe
    public void OnUnsuccessFullResponse(WebEvent.UnsucessfullResponse event) {
        System.out.println(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * Requires the tariff fragment, or it throws NullPointerException. As a side effect it sets
     * the reserve's ticket list to every tariff type, including those with quantity 0.
     */
    private ArrayList<Ticket> getListTickets() {
        PurchaseTariffFragment purchaseTariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        mReserveCurrent.setTicketList(purchaseTariffFragment.getmListTicketTypes());
        return purchaseTariffFragment.getmListTicketTypes();
    }

    private String getTicketType() {
        PurchaseTariffFragment purchaseTariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        return purchaseTariffFragment.getTicketType();
    }

    /**
     * Keeps only the tariff types whose selected quantity is above zero.
     */
    private ArrayList<Ticket> getTicketsToShow() {
        ArrayList<Ticket> ticketsSelected = new ArrayList<>();
        PurchaseTariffFragment purchaseTariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        for (Ticket ticket : purchaseTariffFragment.getmListTicketTypes()) {
            if (ticket.getQuantitySelected() > 0) {
                ticketsSelected.add(ticket);
            }
        }

        return ticketsSelected;
    }

    /**
     * Counts the seats being bought. For a package ticket, its own inner ticket quantities are
     * summed and then multiplied by this ticket's selection. With one
     * package type holding 2 tickets and 3 selected, that is 6 seats; any other ticket adds its
     * QuantitySelected.
     */
    private boolean onTicketsSelected() {
        PurchaseTariffFragment purchaseTariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        ArrayList<Ticket> ticketList = new ArrayList<>();

        // Without the tariff fragment the list stays empty, the total stays 0 and false is
        // returned, so the setters below, which read the fragment again, run only when it exists.
        if (purchaseTariffFragment != null) {
            ticketList = purchaseTariffFragment.getmListTicketTypes();
        }
        int ticketsTotal = 0;
        for (Ticket ticket : ticketList) {
            if (ticket.getQuantitySelected() > 0) {
                // A ticket counts as a package when it is flagged as one or, for vouchers, when
                // its package content holds tickets.
                if (ticket.isPackageTicket() || (mReserveCurrent.getTicketType().equals("Vouchers")
                        && ticket.isPackageTicket()) || (mReserveCurrent.getTicketType().equals("Vouchers")
                        && ticket.getPackageContent().getTickets() != null
                        && !ticket.getPackageContent().getTickets().isEmpty())) {
                    int total = 0;
                    // A package whose content has no ticket list adds 0 seats.
                    if (ticket.getPackageContent().getTickets() != null) {
                        total = getQuantityPackageTickets(Arrays.asList(ticket)) * ticket.getQuantitySelected();
                        // If the ticket's HOPK appears in the id list read through
                        // Util.getListStringFromDB, the promo preference flag is set;
                        // bookingCanceled clears it.
                        List<String> packagesIds = Util.getListStringFromDB("amexPackagesIds");
                        if (packagesIds.contains(ticket.getHOPK()))
                            SharedPreferencesHelper.saveBoolean("com.android.android.promo", true);
                    }
                    ticketsTotal += total;
                } else {
                    ticketsTotal += ticket.QuantitySelected;
                }
            }

        }

        // Stores the seat count, the full list, the ticket type with its bin, and the card bin on
        // the reserve; with zero seats a toast asks for a selection.
        if (ticketsTotal > 0) {
            mReserveCurrent.setNumbersReserve(ticketsTotal);
            mReserveCurrent.setTicketList(ticketList);
            mReserveCurrent.setTicketType(purchaseTariffFragment.getTicketType(), purchaseTariffFragment.getBin());
            mReserveCurrent.setBinSelectedForBanCard(purchaseTariffFragment.getBinForBanCard());
            return true;
        } else {
            Toast.makeText(this, getString(R.string.lab_select_reserves), Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Sums the quantities of the inner tickets across the given tickets; every ticket passed in
     * must have package content with a ticket list.
     */
    private int getQuantityPackageTickets(List<Ticket> ticketList) {
        int quantity = 0;
        for (Ticket ticketMap : ticketList) {
            for (Ticket ticket : ticketMap.getPackageContent().getTickets()) {
                quantity += ticket.getQuantity();
            }
        }
        return quantity;
    }

    /**
     * Only steps 1 to 5 pass through here, as titles is indexed by step - 1.
     */
    private void setStepProgress(int step) {
        setToolbarTitle(titles[step - 1]);
        mProgressNewPurchase.setProgress(step);
        mProgressNewPurchase.invalidate();
    }

    /**
     * Does nothing on step 5. An open payment web view is closed and the cart panel returns;
     * otherwise a confirm dialog appears, and its continue action reaches onContinueClickPressed.
     */
    @OnClick(R.id.imgCloseAndShare)
    void closePurchase() {
        if (mCurrentStep != 5) {
            PurchaseConfirmFragment purchaseConfirmFragment = (PurchaseConfirmFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
            if (purchaseConfirmFragment != null && purchaseConfirmFragment.isActiveWebViewPayment()) {
                purchaseConfirmFragment.hideWebView();
                showShoppingCart(true);
            } else {
                CommonDialogFragment.newInstance(getString(R.string.msg_cancel_payment), getString(R.string.lab_cancel_purchase), this).show(getSupportFragmentManager(), "dialog_fragment");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here so ticks and onFinish stop once the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Clears the promo flag set in onTicketsSelected, then goes home.
     */
    private void bookingCanceled() {
        dismissLoading();
        SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
        Toast.makeText(this, getString(R.string.msg_canceled_reserve), Toast.LENGTH_SHORT).show();
        IntentHelper.goToMainActivity(NewPurchaseActivity.this);
    }

    /**
     * The session depends on whether the reserve has an email. Both the response and the failure
     * lead to bookingCanceled, so the user leaves the flow even if the cancel request fails.
     */
    private void cancelOrdersOpen() {
        String userSessionId = (mReserveCurrent.getEmail() != null) ?
                SharedPreferencesHelper.loadString("com.android.android.user_session") :
                SharedPreferencesHelper.loadString("com.android.android.guest_user_session");
        showLoading(getString(R.string.msg_cancel_booking));
        UserSession userSession = new UserSession(userSessionId);
        String cinemaApiKey = "YOUR_CINEMA_API_KEY";
        Call<BaseResponseVista> cancelOpenOrder = mCinemarkApi.cancelOrders(cinemaApiKey, Endpoints.getUrlCancelOrders(), userSession);
        cancelOpenOrder.enqueue(new Callback<BaseResponseVista>() {
            @Override
            public void onResponse(Call<BaseResponseVista> call, Response<BaseResponseVista> response) {
                bookingCanceled();
            }

            @Override
            public void onFailure(Call<BaseResponseVista> call, Throwable t) {
                bookingCanceled();
            }
        });
    }

    private Reserve getReserveObj() {
        // Only account holders get the stored mail on the reserve; for guests it stays null, and
        // cancelOrdersOpen then uses the guest session.
        String mail = (mFilmByCity.isHasAccount()) ? SharedPreferencesHelper.loadString("com.android.android.mail") : null;
        Reserve reserve = Reserve.initWithReserve(mFilmByCity.getSessionSeleceted(),
                mFilmByCity.getCorporateFilmId(),
                mail,
                mFilmByCity.getTheater().getId(), mFilmByCity.getTheater().getAddress(),
                mFilmByCity.getTheater().getName(),
                Util.getTitle(mFilmByCity.getTitle()),
                mFilmByCity.getGraphicUrl(),
                mFilmByCity.getRating());
        reserve.setFilm(mFilmByCity);
        return reserve;
    }

    /**
     * Joins the descriptions of selected tariffs with commas, for example "A,B". It goes through
     * getListTickets, so it also rewrites the reserve's ticket list and needs the tariff fragment.
     */
    private String getTicketsName() {
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        List<Ticket> ticketsList = getListTickets();

        for (Ticket ticket : ticketsList) {
            if (ticket.getQuantitySelected() > 0) {
                stringBuilder.append(separator);
                stringBuilder.append(ticket.getDescription());
                separator = ",";
            }
        }
        return stringBuilder.toString();
    }

    //Analítica enviada al seleccionar boletos y presionar continuar.
    private Bundle getContentAnalytics(Bundle input) {
        // Fills and returns the bundle passed in rather than a copy; getTicketsName and
        // getTicketType both need the tariff fragment.
        Bundle fbContentBoleta = input;
        fbContentBoleta.putString("Tipo", "press_clicked");
        fbContentBoleta.putString("Pelicula", mFilmByCity.getCorporateFilmId());
        fbContentBoleta.putString("Nombre_Pelicula", mFilmByCity.getTitle());

        fbContentBoleta.putString("Teatro", mReserveCurrent.getNameTheater());
        fbContentBoleta.putString("Horario", mFilmByCity.getSessionSeleceted().getSessionId());

        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        // Session format short names joined by commas.
        for (Attribute attribute : mFilmByCity.getSessionSeleceted().getAttributes()) {
            stringBuilder.append(separator);
            stringBuilder.append(attribute.getShortName());
            separator = ",";
        }
        fbContentBoleta.putString("Formatos_Horario", stringBuilder.toString());

        fbContentBoleta.putString("Hora", mFilmByCity.getSessionSeleceted().getShowtime());
        fbContentBoleta.putString("Boleta", getTicketsName());
        fbContentBoleta.putString("Tipo_Boleta", getTicketType());
        fbContentBoleta.putString("Tipo_De_Transacci\u00f3n", mFilmByCity.isPurchase() ? "Compra" : "Reserva");
        fbContentBoleta.putString("User_Session", SharedPreferencesHelper.loadString("com.android.android.user_session"));

        return fbContentBoleta;
    }

    private void onContinueTicketsAnalytics(Bundle content, String event) {
        // Logs the given bundle after the ticket analytics have been added to it.
        mAnalytics.logEvent(event, getContentAnalytics(content));
    }

    private void sendAnalytics(String event) {
        Bundle fbContentBoleta = new Bundle();
        fbContentBoleta.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(event, fbContentBoleta);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the payment fragment, which must be attached when a result
        // arrives.
        Fragment purchaseConfirmFragment = getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
        purchaseConfirmFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void kartDetailAnalytics() {
        Bundle fbContentBoleta = new Bundle();
        fbContentBoleta.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Mostrar_Carrito_De_Compras", fbContentBoleta);
    }

    /**
     * With an empty list the continue button is disabled and the ticket total and badge drop to 0.
     * Otherwise the total is the sum of price in cents times quantity over 100.0, and the badge
     * counts list entries rather than quantities. Example: two vouchers of 5000 cents each give
     * 100.0 and a badge of 2.
     */
    @Override
    public void onTicketsAddedFromVouchers(ArrayList<Ticket> ticketList) {
        if (ticketList.isEmpty()) {
            mLabContinue.setEnabled(false);
            mLabContinue.setTextColor(getResources().getColor(R.color.text_gray_register));
            mTotalValueTickets = 0.0;
            mBadgeTickets = ticketList.size();
        } else {
            double preciosTotal = 0.0;
            for (Ticket ticket : ticketList) {
                // Dividing by 100.0 is floating point, so cents are kept.
                preciosTotal += (ticket.getPriceInCents() * ticket.getQuantitySelected()) / 100.0;
            }

            mTotalValueTickets = preciosTotal;
            mLabContinue.setEnabled(true);
            mLabContinue.setTextColor(getResources().getColor(R.color.colorPrimary));
            mBadgeTickets = ticketList.size();
            mReserveCurrent.setTicketType("Vouchers");
        }

        loadPriceKart();
    }

    /**
     * The badge is the sum of quantities. Adding 0.0 makes the sum a double before dividing by
     * 100. Example: price 4500 and surcharge 500 with quantity 2 gives (9000 + 0.0 + 1000) / 100 =
     * 100.0.
     */
    @Override
    public void onTicketsAdded(ArrayList<Ticket> ticketList) {
        if (ticketList.isEmpty()) {
            mLabContinue.setEnabled(false);
            mLabContinue.setTextColor(getResources().getColor(R.color.text_gray_register));
        } else {
            mLabContinue.setEnabled(true);
            mLabContinue.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        int totalTicket = 0;
        double precioTotal = 0.0;
        for (Ticket ticket : ticketList) {
            precioTotal += ((ticket.getPriceInCents() * ticket.getQuantitySelected()) + 0.0 + (ticket.getSurchargeAmount() * ticket.getQuantitySelected())) / 100;
            totalTicket += ticket.getQuantitySelected();
        }

        mBadgeTickets = totalTicket;
        mTotalValueTickets = precioTotal;
        mReserveCurrent.setTicketType("Tickets_Fragment");
        loadPriceKart();
    }

    @Override
    public void onConcessionsAdded(ArrayList<Concession> concessions) {
        // Stored first, so the fee check below sees the new list.
        mConcessionsSelected = concessions;
        double concessionFee = 0.0;
        // The fee, in cents, is added once and only when something is selected. Example: 2 × 350
        // cents with a 100-cent fee gives 7.0 in items and 8.0 on the label. The fee reaches only
        // the label; mTotalValueConcessions keeps the items alone.
        if (mReserveCurrent.getFeeConcession() != null && !mConcessionsSelected.isEmpty()) {
            concessionFee = mReserveCurrent.getFeeConcession().doubleValue() / 100;
        }
        int totalKart = 0;
        double precioTotal = 0.0;

        for (Concession concession : mConcessionsSelected) {
            if (concession.getQtySelected() > 0) {
                totalKart += concession.getQtySelected();
                precioTotal += (concession.getPriceInCents() / 100.0) * concession.getQtySelected();
            }
        }
        mBadgeConcessions = totalKart;
        mTotalValueConcessions = precioTotal;
        mBadge.setBadgeCount(mBadgeTickets + totalKart, true);
        mLabPrice.setText(Util.formatDecimalsCurrency(mTotalValueConcessions + mTotalValueTickets + concessionFee));
    }

    /**
     * Keeps saveLogOrders to a single write per activity.
     */
    boolean isNotSendOrderTicket = true;
    /**
     * Payment records kept from the reservation and concession callbacks for saveLogOrders.
     */
    FirestoreOrderPayment orderPayment;
    FirestoreOrderPayment concescionPayment;

    /**
     * Sums the concession prices in cents, without dividing by 100, for the request's concessions
     * price, stores the order and the list on the reserve, and advances to payment.
     */
    @Override
    public void onOrderConcessionSuccess(Order order, FirestoreOrderPayment concescionPayment) {
        this.concescionPayment = concescionPayment;
        mReserveCurrent.setOrder(order);
        double total = 0.0;

        for (Concession concession : this.mConcessionsSelected) {
            total += concession.getPriceInCents() * concession.getQtySelected();
        }
        mReserveCurrent.setmConcessions(mConcessionsSelected);
        mRequestReserve.setConcessionsPrice(total);
        continueStep();
    }

    @Override
    public void enabledContinue(boolean isEnabled) {
        mLabContinue.setEnabled(isEnabled);
    }

    /**
     * Replaces the shared reserve and request with the seat screen's results. The fee is the
     * booking surcharge, or the sale surcharge when that is 0. Example: value 9000, booking 0 and
     * sale 500 give (9000 + 500) / 100. The step then advances to 3.
     */
    @Override
    public void reserveDoneWithPurchase(Reserve reserve, RequestReserve requestReserve, FirestoreOrderPayment orderPayment) {
        this.orderPayment = orderPayment;
        mReserveCurrent = reserve;
        mRequestReserve = requestReserve;
        double fee = requestReserve.getRecargoReserva() == 0 ? requestReserve.getRecargoVenta() : requestReserve.getRecargoReserva();
        mTotalValueTickets = ((requestReserve.getValor() + fee) / 100);
        loadPriceKart();
        mCurrentStep++;
        stepSelected(null);
    }

    @Override
    public void reserveFinished(PurchaseOrReserveFinished purchaseOrReserveFinished) {
        // Jumps straight to completion and hides the cart panel.
        mCurrentStep = 5;
        mPanelKart.setVisibility(View.GONE);
        stepSelected(purchaseOrReserveFinished);
    }

    @Override
    public void onReportRefundPayment(Refund refund) {
        // stepSelected skips setStepProgress for 502, so the progress view is set to 4 in refund
        // mode here.
        mCurrentStep = 502;
        mPanelKart.setVisibility(View.GONE);
        objectRefund = refund;
        mProgressNewPurchase.setRefund(true);
        mProgressNewPurchase.setProgress(4);
        mProgressNewPurchase.invalidate();
        stepSelected(null);
    }

    @Override
    public void onSeatsSelected(ArrayList<Seat> seats) {
        mReserveCurrent.setmSeatSelected(seats);
    }

    @Override
    public void onReportPaymentFailure() {
        mLabContinue.setEnabled(false);
        // The dialog's action logs the close event and returns home with CLEAR_TOP; the continue
        // button stays disabled.
        showDialogOnTop(CommonDialogFragment.newInstance(getString(R.string.msg_transaction_error_vista), () -> {
            sendAnalytics("Cerrar_Detalle_Orden");
            Intent home = new Intent(this, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        }, R.drawable.ic_warning));
    }

    /**
     * Adds the reservation payment record, and the concession record when there is one, to the log
     * collection named by the order session id. Firestore add runs asynchronously and is not
     * awaited; the flag then blocks any further writes.
     */
    @Override
    public void saveLogOrders(String orderSessionId, FirebaseFirestore push) {
        if (isNotSendOrderTicket) {
            push.collection("cmkapp_log")
                    .document("purchase").collection(orderSessionId)
                    .add(orderPayment);
            if (concescionPayment != null)
                push.collection("cmkapp_log")
                        .document("purchase").collection(orderSessionId)
                        .add(concescionPayment);
            isNotSendOrderTicket = false;
        }
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    /**
     * Step 1 leaves through the default back. Step 2 clears the seats, removes the seat fragment
     * named by currentFragment, and re-shows the tariff screen. Other steps ignore back.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentStep != 1) {
            switch (mCurrentStep) {
                case 2:
                    mCurrentStep -= 1;
                    mReserveCurrent.setmSeatSelected(null);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(currentFragment)).commitAllowingStateLoss();
                    stepSelected(null);
                    break;
            }


        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs after the cancel dialog is confirmed: logs the event, clears the stored push event and
     * cancels the open orders.
     */
    @Override
    public void onContinueClickPressed() {
        sendAnalytics("Cancelar_Orden");
        SharedPreferencesHelper.clearEventPush();
        cancelOrdersOpen();
    }

    @Override
    public void showShoppingCart(boolean showKart) {
        mPanelKart.setVisibility(showKart ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies cart quantities back onto the concessions fragment's items by matching id. Items
     * above zero become the new selection and the total uses the unit price from getPrice.
     * Example: two items at 3.5 give 7.0 plus the fee. Here the fee is kept in
     * mTotalValueConcessions, and its check reads the previous selection. Without the fragment
     * nothing changes.
     */
    @Override
    public void setConcessionsList(ArrayList<Concession> mConCardListConcessionsSelected) {
        ConcessionsInPurchaseFragment concessionsInPurchaseFragment = (ConcessionsInPurchaseFragment) getSupportFragmentManager().findFragmentByTag("ConcessionsInPurchaseFragment");
        double concessionFee = 0.0;
        if (mReserveCurrent.getFeeConcession() != null && !mConcessionsSelected.isEmpty()) {
            concessionFee = mReserveCurrent.getFeeConcession().doubleValue() / 100;
        }
        double totalValue = 0.0;
        int totalKart = 0;
        ArrayList<Concession> concessionsFragmentList = new ArrayList<>();
        if (concessionsInPurchaseFragment != null) {
            for (Concession conFragment : concessionsInPurchaseFragment.getMConcessionList()) {
                for (Concession conCart : mConCardListConcessionsSelected) {
                    if (conCart.getId().equals(conFragment.getId())) {
                        conFragment.setQtySelected(conCart.getQtySelected());
                        break;
                    }
                }
                if (conFragment.getQtySelected() > 0) {
                    conFragment.getPrice();
                    concessionsFragmentList.add(conFragment);
                    double precioUnitario = conFragment.getPrice();
                    totalValue += precioUnitario * conFragment.getQtySelected();
                }
                totalKart += conFragment.getQtySelected();
            }
            mConcessionsSelected = concessionsFragmentList;
            mBadgeConcessions = totalKart;
            mTotalValueConcessions = totalValue + concessionFee;
            // The fragment's adapter is refreshed because its Concession objects were edited in
            // place.
            concessionsInPurchaseFragment.mConcessionsAdapter.notifyDataSetChanged();
            loadPriceKart();
        }
    }

    public void setPromoBin(String ticketType, String bin) {
        mReserveCurrent.setTicketType(ticketType, bin);
    }

    public void setPromoBinConcession(String bin) {
        mReserveCurrent.setIsPromoBineConcession(bin);
    }

    /**
     * True only when the reserve is marked promo and its selected bin is non-empty; the bin must
     * not be null.
     */
    public boolean hasPromoBines() {
        return mReserveCurrent.isPromo() && !mReserveCurrent.getBinSelected().isEmpty();
    }

    public String getReserveBin() {
        return mReserveCurrent.getBinSelected();
    }

    public String getBinForBanCard() {
        return mReserveCurrent.getBinSelectedForBanCard();
    }


    @Override
    public void finishTimer() {
        onCloseTimerAnalytics();
        finish();
    }

    private void onCloseTimerAnalytics() {
        Bundle close = new Bundle();
        close.putString("Tipo", "press_clicked");
        close.putString("Pelicula", mFilmByCity.getCorporateFilmId());
        close.putString("Nombre_Pelicula", mFilmByCity.getTitle());
        close.putString("Teatro", mReserveCurrent.getNameTheater());
        close.putString("Horario", mFilmByCity.getSessionSeleceted().getSessionId());
        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";
        for (Attribute attribute : mFilmByCity.getSessionSeleceted().getAttributes()) {
            stringBuilder.append(separator);
            stringBuilder.append(attribute.getShortName());
            separator = ",";
        }
        close.putString("Formatos_Horario", stringBuilder.toString());
        close.putString("Hora", mFilmByCity.getSessionSeleceted().getShowtime());
        // If the tariff screen is still attached, the ticket names and type are read live;
        // otherwise they come from the bundle saved at step 3, or are null if none was saved.
        boolean tariffAdded = isFragmentAdded("PANTALLAS TARIFAS");
        Bundle saved = mContentAnalitycs != null ? mContentAnalitycs : new Bundle();
        close.putString("Boleta", tariffAdded ? getTicketsName() : saved.getString("Boleta"));
        close.putString("Pantalla", currentFragment);
        close.putString("Tipo_Boleta", tariffAdded ? getTicketType() : saved.getString("Tipo_Boleta"));

        mAnalytics.logEvent("Cerrar", close);
    }

    @Override
    public void onClose() {
        // Closing the warning keeps it from appearing again for the rest of the countdown.
        showDialog = false;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public void setFeeConcession(Double feeConcession) {
        mReserveCurrent.setFeeConcession(feeConcession);
    }


    public void setFeeConcessionBooking(Concession response) {
        this.mConcessionFeeBooking = response;

    }

    @Override
    protected boolean displayHomeAsUp() {
        // Starts with an up arrow, which removeBack turns off at step 3.
        return true;
    }

    /**
     * Result of callVouchersToAdd; by the time onFailure runs, the toast has already been shown.
     */
    public interface VouchersCallback {
        void onSuccess();

        void onFailure();
    }
}
