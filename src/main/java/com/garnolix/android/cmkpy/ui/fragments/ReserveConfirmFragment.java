/*
 * Shows a chosen film session for a reservation, asks the guest for email, name and phone plus a
 * terms checkbox, and books the reservation with remote calls. validData checks the form first.
 * reportReserve then posts an OrderPayment, and only a result of 0 leads on to reserveDone.
 * reserveDone totals the tickets and calls sendReportToMail, and both of that call's callbacks end
 * in showOrderDetail, which hands a PurchaseOrReserveFinished to the listener. The Reserve, Order
 * and listener are shared fields set by newInstance and restored in onCreate. The bound views come
 * from onCreateView, which runs before onViewCreated reads mReserve.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.NottificaEmail;
import com.garnolix.android.cmkpy.domain.Order;
import com.garnolix.android.cmkpy.domain.OrderPayment;
import com.garnolix.android.cmkpy.domain.PaymentInfo;
import com.garnolix.android.cmkpy.domain.PurchaseOrReserveFinished;
import com.garnolix.android.cmkpy.domain.ReportPurchaseToMail;
import com.garnolix.android.cmkpy.domain.RequestForOrder;
import com.garnolix.android.cmkpy.domain.RequestReserve;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.net.responses.ReportMailResponse;
import com.garnolix.android.cmkpy.net.responses.ReportPaymentResponse;
import com.garnolix.android.cmkpy.ui.activities.ActivityPolicyDataManagement;
import com.garnolix.android.cmkpy.ui.dialog.PromoDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.widget.CustomTextInputEditText;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveConfirmFragment extends BaseFragment {

  @BindView(R.id.txt_email)
  CustomTextInputEditText    mTxtEmail;
  @BindView(R.id.txt_name_client)
  CustomTextInputEditText    mTxtName;
  @BindView(R.id.txt_phone_client)
  CustomTextInputEditText    mTxtPhone;
  @BindView(R.id.lab_film_title)
  TextView                   mFilmTitle;
  @BindView(R.id.lab_theater)
  TextView                   mLabTheater;
  @BindView(R.id.lab_date)
  TextView                   mLabDate;
  @BindView(R.id.panel_c_format)
  LinearLayout               mPanelFormat;
  @BindView(R.id.img_film)
  ImageView                  mFilmImage;
  @BindView(R.id.lab_contract_consent_message)
  TextView                   mLabTerms;
  @BindView(R.id.chk_tc_reserve)
  CheckBox                   mChkTermConditions;
  /**
   * Receives the finished reservation in showOrderDetail. After a rebuild it is the host activity,
   * which must implement this interface, or the cast in onCreate throws.
   */
  private PurchaseTariffFragment.onProcessFinished mProcessListener;
  /**
   * Source of the film, session, theater, seats and tickets shown and sent. reserveDone writes the
   * booking id into it as the reservation code.
   */
  private Reserve                                  mReserve;

  /**
   * Supplies the total and the booking fee in cents that validData passes to reportReserve.
   */
  private Order  mCurrentOrder;
  /**
   * Kept across a rebuild under the "totalPrice" key along with the other two values.
   */
  String mTotalPrice;

  /**
   * The values are kept in fields, and onViewCreated needs mReserve to be non-null. A fragment
   * rebuilt by the system takes them back from its saved state, and its listener from the
   * purchase screen.
   */
  public static ReserveConfirmFragment newInstance(Reserve reserver, Order currentOrder,
                                                   PurchaseTariffFragment.onProcessFinished reserveListener, String totalPrice) {
    ReserveConfirmFragment mReserveFragment = new ReserveConfirmFragment();
    mReserveFragment.mReserve = reserver;
    mReserveFragment.mCurrentOrder = currentOrder;
    mReserveFragment.mProcessListener = reserveListener;
    mReserveFragment.mTotalPrice = totalPrice;


    return mReserveFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fresh instance gets its values from newInstance, so only a rebuild (non-null state) reads
    // them back. The keys must match those written in onSaveInstanceState.
    if (savedInstanceState != null) {
      mReserve = savedInstanceState.getParcelable("reserve");
      mCurrentOrder = savedInstanceState.getParcelable("order");
      mTotalPrice = savedInstanceState.getString("totalPrice");
      mProcessListener = (PurchaseTariffFragment.onProcessFinished) getActivity();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // putParcelable compiles here only because Reserve and Order are Parcelable, which is what
    // lets onCreate restore them.
    super.onSaveInstanceState(outState);
    outState.putParcelable("reserve", mReserve);
    outState.putParcelable("order", mCurrentOrder);
    outState.putString("totalPrice", mTotalPrice);
  }

  /**
   * The text is msg_purchase + " " + police + ", " + msg_terms. The first span runs from
   * msg_purchase's length + 1 over police's length. For example, lengths 10 and 6 give the span 11
   * to 17, which is exactly the police word. The second span covers the last msg_terms characters.
   */
  private void loadMsgConditions() {
    Spannable spanStringTerms = new SpannableString(getString(R.string.msg_purchase) + " " + getString(R.string.police) + ", " + getString(R.string.msg_terms));

    spanStringTerms.setSpan(createSpan(0), getString(R.string.msg_purchase).length() + 1, getString(R.string.police).length() + 1 +
        getString(R.string.msg_purchase).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanStringTerms.setSpan(createSpan(1), spanStringTerms.length() -
            getString(R.string.msg_terms)
                .length(),
        spanStringTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mLabTerms.setText(spanStringTerms);
    // Without LinkMovementMethod the spans would be drawn but taps would not reach their onClick.
    mLabTerms.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Codes 0 and 1 both open the policy and data management screen, and code 2 adds a
   * PromoDialogFragment with commitAllowingStateLoss. Links are painted white whatever the span's
   * default color.
   */
  private ClickableSpan createSpan(final int code) {
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        switch (code) {
          case 0:
            goToPolicyDataManagement();
            break;
          case 1:
            goToPolicyDataManagement();
            break;
          case 2:
            PromoDialogFragment promoDialog = PromoDialogFragment.newInstance(null);
            getChildFragmentManager().beginTransaction().add(promoDialog, null).commitAllowingStateLoss();
            break;
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.WHITE);
      }
    };
  }

  private void goToPolicyDataManagement() {
    Intent goToDataManagement = new Intent(getContext(), ActivityPolicyDataManagement.class);
    startActivity(goToDataManagement);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View mRootView = inflater.inflate(R.layout.fragment_reserve_guest, container, false);
    setHasOptionsMenu(true);
    // ButterKnife fills the @BindView fields here through ReserveConfirmFragment_ViewBinding. That
    // is why onViewCreated can use them.
    ButterKnife.bind(this, mRootView);

    return mRootView;
  }

  private void loadViews() {
    mFilmTitle.setText(Util.getTitle(mReserve.getFilm().getTitle()));
    // Midnight sessions show getShowTimeOriginal instead of getShowtime. The film, its session and
    // its theater must all be non-null.
    if (mReserve.getFilm().getSessionSeleceted().isMidnight()) {
      mLabDate.setText(DateUtils.getFormatDetail(mReserve.getFilm().getSessionSeleceted().getShowTimeOriginal()));
    } else {
      mLabDate.setText(DateUtils.getFormatDetail(mReserve.getFilm().getSessionSeleceted().getShowtime()));
    }
    mLabTheater.setText(mReserve.getFilm().getTheater().getName());
    // The title passed to the image loader is null when the film has no title, so Util.getTitle is
    // never called with null here.
    imageLoaderBillboard.loadImageBillboard(mFilmImage, ImageFilmsUtil.buildURLImage(mReserve.getFilm().getCorporateFilmId()), (mReserve.getFilm().getTitle() == null ? null : Util.getTitle(mReserve.getFilm().getTitle())));

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fails with a NullPointerException if mReserve was never set by newInstance or restored in
    // onCreate.
    loadViews();
    loadMsgConditions();
    loadFormats(mReserve.getFilm(), mPanelFormat);
  }

  /**
   * The checks run in order (terms, email, name, phone), and only the first failing one is
   * reported. For example, with the terms unchecked and a bad email, only the terms toast shows
   * and the email field gets no error. All four must pass before the loading dialog opens and the
   * reservation request starts in mode 1.
   */
  public void validData() {
    if (mChkTermConditions.isChecked()) {
      if (Util.isValidEmail(mTxtEmail.getText().toString())) {
        if (!mTxtName.getText().toString().isEmpty()) {
          if (!mTxtPhone.getText().toString().isEmpty()) {
            showLoading(getString(R.string.msg_start_reserve));
            reportReserve(1, mCurrentOrder.getTotalValueCents(), mCurrentOrder.getBookingFeeValueCents(), mTxtEmail.getText().toString(), mTxtName.getText().toString(),
                mTxtPhone.getText().toString());
          } else {
            mTxtPhone.setError("");
          }
        } else {
          mTxtName.setError("");
        }
      } else {
        mTxtEmail.setError(getString(R.string.msg_valid_email));
      }
    } else {
      showToast(getString(R.string.msg_required_terms_and_conditions));
    }

  }

  private void showToast(String msg) {
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Sends a payment report that books the order without taking a payment, charging totalValue
   * cents and tagged with the stored user session. The loading dialog opened by validData is
   * closed on a non-zero result, a missing body or a network failure. On success in mode 1 the
   * flow moves on to reserveDone, which gets surchage and the returned booking id.
   */
  private void reportReserve(final int mode, int totalValue, final int surchage, String email, String name, String phone) {
    OrderPayment mOrderPayment = new OrderPayment();
    mOrderPayment.setPerformPayment(true);
    mOrderPayment.setAllowCompleteOrderWithoutPerformingPayment(true);
    mOrderPayment.setOptionalReturnMemberBalances(false);
    mOrderPayment.setUseAlternateLanguage(false);
    mOrderPayment.setGenerateConcessionVoucherPrintStream(true);
    mOrderPayment.setPrintStreamType(0);
    mOrderPayment.setPaymentInfo(new PaymentInfo(true, totalValue));
    mOrderPayment.setPassTypesRequestedForOrder(new RequestForOrder(true, true));
    mOrderPayment.setBookingMode(mode);
    mOrderPayment.setCustomerEmail(email);
    mOrderPayment.setCustomerName(name);
    mOrderPayment.setCustomerPhone(phone);
    mOrderPayment.setUserSessionId(SharedPreferencesHelper.loadString("com.android.android.user_session"));
    Util.getAppVersionName(getActivity());
    mCinemarkApi.reportPayment("REPORT_PAYMENT_TOKEN_PLACEHOLDER", Util.getUrlReportPayment(), mOrderPayment)
        .enqueue(new Callback<ReportPaymentResponse>() {
              String Category = "VistaFallido";

              @Override
              public void onResponse(Call<ReportPaymentResponse> call, Response<ReportPaymentResponse> response) {
                // A body with result 0 is the only success case. A null body, as with an HTTP
                // error, is treated like a failed result and shows msg_try_again.
                if (response.body() != null && response.body().getResult() == 0) {
                  if (mode == 1) {
                    reserveDone(surchage, response.body().getVistaBookingId());
                    Category = "VistaExitoso";
                  }
                } else {
                  dismissLoading();
                  showToast(getString(R.string.msg_try_again));
                }
              }

              @Override
              public void onFailure(Call<ReportPaymentResponse> call, Throwable t) {
                System.out.println("Failure" + t.getCause());
                dismissLoading();
              }
            }
        );
  }

  /**
   * Adds PriceInCents × QuantitySelected over tickets with a positive quantity and turns cents
   * into units. The integer divisions drop fractions, but setValor uses 100d and so keeps the
   * cents. For example, 2×1500 + 1×1000 gives 4000 cents, and a 5000-cent surcharge gives recargo
   * 50, valor 40.0, prices (4000 − 5000) / 100 = −10 and total 40.
   */
  private void reserveDone(int SurchargeAmount, String bookingid) {
    // Must come before sendReportToMail and showOrderDetail, which both read the reservation code
    // from mReserve.
    mReserve.setReservationCode(bookingid);
    RequestReserve mReserveDone = new RequestReserve();
    int totalValue = 0;
    for (Ticket ticket : mReserve.getTicketList()) {
      if (ticket.getQuantitySelected() > 0) {
        totalValue += (ticket.PriceInCents * ticket.QuantitySelected);
      }
    }
    mReserveDone.setRecargoReserva(SurchargeAmount / 100);
    mReserveDone.setValor(totalValue / 100d);
    sendReportToMail(mReserveDone, (totalValue - SurchargeAmount) / 100, SurchargeAmount / 100, totalValue / 100);
  }

  /**
   * Builds an email notification with template 1004 from stored user data and the reservation
   * details, and sends it. Both the success and the failure callback close the loading dialog and
   * go on to showOrderDetail, so a failed email never stops the reservation from finishing.
   */
  private void sendReportToMail(final RequestReserve result, int prices, int surchargeValue, int totalValue) {

    NottificaEmail mNottificaEmail = new NottificaEmail();
    mNottificaEmail.setApp_identifier("APP_IDENTIFIER_PLACEHOLDER");
    mNottificaEmail.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
    mNottificaEmail.setEmail(SharedPreferencesHelper.loadString("com.android.android.mail"));
    mNottificaEmail.setTemplate(1004);
    mNottificaEmail.setFull_name(SharedPreferencesHelper.loadString("com.android.android.fullname"));

    ReportPurchaseToMail mReportPurchaseToMail = new ReportPurchaseToMail();
    mReportPurchaseToMail.setImage_url_movie(ImageFilmsUtil.buildURLImage(mReserve.getFilm().getCorporateFilmId()));
    mReportPurchaseToMail.setChairs(mReserve.getChairList());
    mReportPurchaseToMail.setUser_identifier(SharedPreferencesHelper.loadString("com.android.android.document"));
    mReportPurchaseToMail.setTime(mReserve.getHour());
    mReportPurchaseToMail.setTheather_address(mReserve.getmAddress());
    mReportPurchaseToMail.setRoom(mReserve.getHall());
    mReportPurchaseToMail.setNumber_of_order(mReserve.getReservationCode());
    mReportPurchaseToMail.setMovie_name(mReserve.getMovie());
    mReportPurchaseToMail.setTheater(mReserve.getTheater());
    mReportPurchaseToMail.setMovie_price(prices);
    mReportPurchaseToMail.setService_charge((double) surchargeValue);
    // The tax value is 19% of the whole-unit surcharge, truncated toward zero. For example, 50
    // gives 9.5, which is stored as 9.
    mReportPurchaseToMail.setIva_service_charge((int) (surchargeValue * 0.19));
    mReportPurchaseToMail.setTotal(totalValue);
    mReportPurchaseToMail.setDate_movie(DateUtils.getDateFormatNotifyEmail(mReserve.getDate()));
    mReportPurchaseToMail.setDate_order(DateUtils.getDateReport());

    mNottificaEmail.setParams_to_json(mReportPurchaseToMail);
    mCinemarkApi.reportPurchaseToMail("MAIL_REQUEST_TOKEN_PLACEHOLDER", Util.getUrlEmailReserve(), mNottificaEmail).enqueue(new Callback<ReportMailResponse>() {
      @Override
      public void onResponse(Call<ReportMailResponse> call, Response<ReportMailResponse> response) {
        System.out.println("report success");
        dismissLoading();
        showOrderDetail(result);
      }

      @Override
      public void onFailure(Call<ReportMailResponse> call, Throwable t) {
        System.out.println("report failure");
        dismissLoading();
        showOrderDetail(result);
      }
    });
  }

  /**
   * Copies the reservation's theater, date, hour, seats, room, code and tickets into the result,
   * marked as a reserve. The shown total is valor plus recargo, so 40.0 + 50 gives 90.0 before
   * currency formatting.
   */
  private void showOrderDetail(RequestReserve finishedReserve) {
    PurchaseOrReserveFinished mPurchaseMade = new PurchaseOrReserveFinished();
    mPurchaseMade.setMail(SharedPreferencesHelper.loadString("com.android.android.mail"));
    mPurchaseMade.setmTheatherName(mReserve.getNameTheater());
    mPurchaseMade.setmDate(mReserve.getDate());
    mPurchaseMade.setReserve(true);
    mPurchaseMade.setmHour(mReserve.getHour());
    mPurchaseMade.setmNumberSeats(mReserve.getNumbersReserve());
    mPurchaseMade.setmSeats(mReserve.getFila());
    mPurchaseMade.setmRoom(mReserve.getHall());
    mPurchaseMade.setmCode(mReserve.getReservationCode());
    mPurchaseMade.setTicketList(mReserve.getTicketList());
    mPurchaseMade.setmTotalValue(Util.formatDecimalsCurrency(finishedReserve.getValor() + finishedReserve.getRecargoReserva()));
    mPurchaseMade.setmSurchage(String.valueOf(finishedReserve.getRecargoReserva()));
    mProcessListener.reserveFinished(mPurchaseMade);
  }
}
