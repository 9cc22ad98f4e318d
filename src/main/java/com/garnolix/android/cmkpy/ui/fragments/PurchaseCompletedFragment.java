/*
 * Shows the confirmation screen after a purchase or reservation has finished. newInstance packs
 * the selected film and the finished order into the argument bundle, and onCreate reads them back
 * into fields. onViewCreated then fills the bound views in a fixed sequence: header details,
 * formats, seat panels, both concession lists, ticket lines and totals. loadSeats also builds the
 * seat summary mSeats, which showQRcode later passes to the QR dialog. The finish button decides
 * whether a rate-the-app prompt should appear, saves that flag, and navigates back to the home
 * activity.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.PurchaseOrReserveFinished;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsFinishedAdapter;
import com.garnolix.android.cmkpy.ui.dialog.ShowQrDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.ExpandableTextView;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.views.ViewHelperTicketType;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.QRCodeEncoder;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCompletedFragment extends BaseFragment {
    /**
     * the purchase step of this fragment
     */
    public static final String PURCHASE_FLOW_STEP = "4";
    /**
     * Bundle key for the finished order. The film is stored under a literal key that onCreate must
     * repeat exactly.
     */
    private static final String PARAM_ORDER = "Order.finished";
    @BindView(R.id.lab_service_tax_title)
    TextView mLabServiceTaxTitle;
    /**
     * Concession fee in hundredths, since loadTotal divides it by 100. It is set only by
     * newInstance and is not placed in the arguments. A null value is treated as zero, and the
     * concession fee panel is then hidden.
     */
    Double mConcessionFee;
    @BindView(R.id.lab_iva)
    TextView mLabIVA;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.rv_concessions_tickets_detail)
    RecyclerView mRecyclerConcessions_tickets;
    @BindView(R.id.lab_total_payed)
    TextView mLabTotalPayed;
    /**
     * Finished order read from the arguments in onCreate. Every load method and the QR dialog read
     * from it, so it must be non-null before the view is created.
     */
    private PurchaseOrReserveFinished orderFinished;
    FilmByCity mFilmSelected;
    @BindView(R.id.panel_banner)
    LinearLayout mPanelBanner;
    @BindView(R.id.lab_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.panel_format)
    LinearLayout mPanelFormat;
    @BindView(R.id.img_poster)
    ImageView mFilmImage;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.panel_tax_concession)
    RelativeLayout mPanelTaxConcession;
    @BindView(R.id.lab_tax_concession)
    TextView mLabTaxConcession;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.panel_tax)
    LinearLayout mPanelTax;
    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.lab_type)
    TextView mLabType;
    @BindView(R.id.lab_steps)
    ExpandableTextView mLabSteps;
    @BindView(R.id.lab_header_concessions)
    TextView mLabHeaderConcessions;
    @BindView(R.id.rv_concessions)
    RecyclerView mRecyclerConcessions;
    /**
     * Seat summary text built by loadSeats, one line per area category, and handed to the QR
     * dialog.
     */
    private String mSeats;

    /**
     * Stores the film and the order as parcelables under the two keys that onCreate reads. The
     * concession fee is assigned straight onto the new instance instead.
     */
    public static PurchaseCompletedFragment newInstance(FilmByCity filmByCity, PurchaseOrReserveFinished orderFinished, Double concessionFee) {
        PurchaseCompletedFragment fragment = new PurchaseCompletedFragment();
        Bundle args = new Bundle();
        args.putParcelable("param.film.selected.to.buy", filmByCity);
        args.putParcelable(PARAM_ORDER, orderFinished);
        fragment.setArguments(args);
        fragment.mConcessionFee = concessionFee;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        orderFinished = getArguments().getParcelable(PARAM_ORDER);
        mFilmSelected = getArguments().getParcelable("param.film.selected.to.buy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_completed, container, false);
        setHasOptionsMenu(true);
        // Populates every @BindView field and attaches the @OnClick handlers. It must run before
        // onViewCreated, because each load method touches these views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadConcessions and loadConcessionsTickets can each make the shared concessions header
        // visible. loadSeats must finish before the QR button is used, since it fills mSeats.
        loadViews();
        loadFormats(mFilmSelected, mPanelFormat);
        loadSeats();
        loadConcessions();
        loadConcessionsTickets();
        loadTickets();
        loadTotal();

        TagginUtil.screenTaggingFirebasePageView("Cartelera", "Compra exitosa", getContext());
    }

    /**
     * Lists plain concessions only when the order has some. When the list is empty, the recycler
     * and header keep whatever visibility the layout gives them.
     */
    private void loadConcessions() {
        if (!orderFinished.getConcessions().isEmpty()) {
            mLabHeaderConcessions.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager =
                    new LinearLayoutManager(getContext());
            mRecyclerConcessions.setLayoutManager(layoutManager);
            mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());
            mRecyclerConcessions.setAdapter(new ConcessionsFinishedAdapter(getContext(), orderFinished.getConcessions(), false, imageLoader));
        }
    }

    /**
     * Lists package concessions in their own recycler and hides that recycler when there are none.
     * The concessions header becomes visible if either list is non-empty.
     */
    private void loadConcessionsTickets() {
        if (!orderFinished.getConcessionsPackage().isEmpty()) {
            mLabHeaderConcessions.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager =
                    new LinearLayoutManager(getContext());
            mRecyclerConcessions_tickets.setLayoutManager(layoutManager);
            mRecyclerConcessions_tickets.setItemAnimator(new DefaultItemAnimator());
            mRecyclerConcessions_tickets.setAdapter(new ConcessionsFinishedAdapter(getContext(), orderFinished.getConcessionsPackage(), false, imageLoader));


        } else {
            mRecyclerConcessions_tickets.setVisibility(View.GONE);

        }
    }

    /**
     * Encodes the order code as a QR bitmap, with the 300 passed to the encoder as given. The
     * bitmap is shown in a dialog together with the film, total, code, transaction number and
     * mSeats. On a WriterException only the stack trace is printed and no dialog is shown.
     */
    private void showQRcode() {
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                orderFinished.getmCode(),
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), 300);
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            ShowQrDialogFragment dialogFragment = ShowQrDialogFragment.newInstance(getContext(),
                    bitmap, mFilmSelected, orderFinished.getmTotalValue(), orderFinished.getmCode(), orderFinished.getTransNumber(), mSeats);
            getFragmentManager().beginTransaction().add(dialogFragment, "dialog_fragment_reserve_type_selection").commit();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.lab_see_qr)
    void showQR() {
        // The analytics event is logged before the dialog is built, so it is recorded even if
        // encoding fails.
        sendAnalytics("Ver_C\u00f3digo_QR");
        showQRcode();
    }


    /**
     * The surcharge arrives as a string and is parsed here; for example, "1000" gives impuesto
     * 130.0. The concession fee 2500 becomes 25.0. Double.valueOf throws on a non-numeric
     * surcharge string.
     */
    private void loadTotal() {
        double impuesto = (Double.valueOf(orderFinished.getmSurchage())) * 0.13; // IVA on the surcharge

        double variableconFee = mConcessionFee == null ? 0 : (mConcessionFee / 100);
        mLabIVA.setText(Util.formatDecimalsCurrency(impuesto));
        // Only plain concessions are checked here; package concessions do not keep this panel
        // visible.
        if (mConcessionFee == null || orderFinished.getConcessions().isEmpty() || variableconFee == 0) {
            mPanelTaxConcession.setVisibility(View.GONE);//no hay snacks
        }
        // Uses a string comparison, so only a surcharge of exactly "0" hides the tax panel.
        if (orderFinished.getmSurchage().equals("0")) {
            mPanelTax.setVisibility(View.GONE);
        }
        mLabTax.setText(Util.formatDecimalsCurrency(Double.valueOf(orderFinished.getmSurchage())));
        mLabTaxConcession.setText(Util.formatDecimalsCurrency(variableconFee));

        // The total is shown as the raw string from the order, without passing through
        // formatDecimalsCurrency.
        mLabTotalPayed.setText(orderFinished.getmTotalValue());
    }

    /**
     * Joins, with no separator, the descriptions of every ticket in the given area category,
     * whatever its quantity. loadSeats searches the result for seat-type keywords. It returns an
     * empty string when nothing matches.
     */
    private String getTicketsByAreaCode(List<Ticket> ticketList, String areaCategoryCode) {
        StringBuilder sb = new StringBuilder();
        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(areaCategoryCode)) {
                sb.append(ticket.getDescription());
            }
        }
        return sb.toString();
    }

    /**
     * Returns the chair text of the first ticket in the area and ignores any later ones. It
     * returns an empty string when the area has no tickets.
     */
    private String getChairsByAreaCode(List<Ticket> ticketList, String areaCategoryCode) {
        for (Ticket ticket : ticketList) {
            if (ticket.getAreaCategoryCode().equals(areaCategoryCode)) {
                return ticket.getmChair();
            }
        }
        return "";
    }

    /**
     * Collects the distinct area codes, in first-seen order, from tickets with a positive selected
     * quantity. For each code it adds one seat-type view to mPanelSeats and one summary line to
     * mSeats.
     */
    private void loadSeats() {
        StringBuilder seats = new StringBuilder();
        ArrayList<String> allCodes = new ArrayList<>();
        for (Ticket ticket : orderFinished.getTicketList()) {
            if (ticket.getQuantitySelected() > 0) {
                if (!allCodes.contains(ticket.getAreaCategoryCode())) {
                    allCodes.add(ticket.getAreaCategoryCode());
                }
            }
        }
        for (String areaCategoryCode : allCodes) {
            String tipoSilla;
            // Seat type is chosen by priority: BISTRO, then DBOX, then PREMIER, otherwise GENERAL.
            // For example, a joined description "Adult DBOX Senior" yields DBOX.
            if (getTicketsByAreaCode(orderFinished.getTicketList(), areaCategoryCode).contains("BISTRO")) {
                tipoSilla = "BISTRO";
            } else {
                //aqui nuca es bistro
                tipoSilla = getTicketsByAreaCode(orderFinished.getTicketList(), areaCategoryCode).contains("DBOX") ? "DBOX" : getTicketsByAreaCode(orderFinished.getTicketList(), areaCategoryCode).contains("PREMIER") ? "PREMIER" : "GENERAL";
            }
            mPanelSeats.addView(ViewHelperTicketType.buildSeatType(getContext(), getTicketsByAreaCode(orderFinished.getTicketList(), areaCategoryCode), getChairsByAreaCode(orderFinished.getTicketList(), areaCategoryCode)));
            // For type PREMIER and chair text C, the appended line is "Silla(s)PREMIER C" followed
            // by a newline. No space is added between the label and the type.
            seats.append("Silla(s)").append(tipoSilla).append(" ").append(getChairsByAreaCode(orderFinished.getTicketList(), areaCategoryCode)).append("\n");
        }
        mSeats = seats.toString();
    }

    /**
     * Builds two parallel texts, one of ticket descriptions and one of prices, from tickets whose
     * getQty is positive. Each price is priceInCents × qty / 100; for example, 4500 × 2 / 100 =
     * 90. The "x" suffix uses getQuantitySelected and appears only when it exceeds 1.
     */
    private void loadTickets() {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbPrices = new StringBuilder();
        for (int i = 0; i < orderFinished.getTicketList().size(); i++) {
            Ticket ticket = orderFinished.getTicketList().get(i);

            //Validates if the ticket is valid (quantity greater than zero)
            if (ticket.getQty() > 0) {
                sbPrices.append(Util.formatDecimalsCurrency(ticket.getPriceInCents() * ticket.getQty() / 100));
                sb.append(ticket.getDescription());
                sb.append(" ");
                if (ticket.getQuantitySelected() > 1) {
                    sb.append("x").append(ticket.getQuantitySelected());
                }
                // A newline goes into both texts unless the ticket is the last in the whole list,
                // which keeps each description aligned with its price.
                if (i + 1 != orderFinished.getTicketList().size()) {
                    sb.append("\n");
                    sbPrices.append("\n");

                }
            }
        }
        mLabTickets.setText(sb.toString());
        mLabTicketsPrices.setText(sbPrices.toString());

    }


    /**
     * Reads the pickup instructions by key through Util.getKeyFromDatabase. loadViews renders the
     * result as HTML.
     */
    private String loadMessagePickupTickets() {
        return Util.getKeyFromDatabase(getContext(), "msgStepsPickUpTickets");
    }

    /**
     * Fills the header: operation type, order code, title, date, theater and poster. The poster
     * URL is built from the corporate film id, with the title passed to the loader as well.
     */
    private void loadViews() {

        mLabSteps.setText(Util.fromHtml(loadMessagePickupTickets()));

        mLabType.setText(getString(mFilmSelected.isPurchase() ? R.string.lab_purchase_type : R.string.lab_reserve_type));
        mLabCode.setText(orderFinished.getmCode());
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        // For midnight sessions the date comes from the original show time instead of the regular
        // showtime.
        if (mFilmSelected.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        }
        mLabTheater.setText(mFilmSelected.getTheater().getName());
        //----------Load billboard image--------------//
        imageLoaderBillboard.loadImageBillboard(mFilmImage, ImageFilmsUtil.buildURLImage(mFilmSelected.getCorporateFilmId()), Util.getTitle(mFilmSelected.getTitle()));
    }

    /**
     * Logs the named event with a fixed "Tipo" parameter, using the mAnalytics instance inherited
     * from the base fragment.
     */
    private void sendAnalytics(String nameEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(nameEvent, bundle);
    }


    /**
     * The rating prompt is suppressed once the app has been rated, or when "maybe later" was
     * chosen and the saved version equals the current one. It is shown in every other case,
     * including a first visit, or "maybe later" with no saved version.
     */
    @OnClick(R.id.lab_finish)
    void onFinishClick() {
        Boolean appRated = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.app_rated");
        Boolean appMaybeLater = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.app_rate_later");
        String lastVersionToRate = SharedPreferencesHelperAppSettings.loadString("com.android.android.last_version_to_rate");
        String currentVersion = Util.getAppVersionName(CinemarkApplication.getInstance());
        boolean showDialog = true;
        // Si ya calificaron la app, no se vuelve a mostrar el dialog.
        if (appRated) {
            showDialog = false;
        } else if (appMaybeLater && lastVersionToRate != null) {// Si ya le han mostrado el dialog antes,
            // se compara la versión actual con la guardada en el preference.
            if (currentVersion.equals(lastVersionToRate)) {
                showDialog = false;
            } else {//Si cambio la version actual de la app, entonces podemos mostrar el dialogo
                // de nuevo para pedir calificacion.
                showDialog = true;
            }
        }
        IntentHelper.goToMainActivity(getActivity());
        sendAnalytics("Cerrar_Detalle_Orden");
        Intent mIntentNavigation = new Intent(getContext(), HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity forward and finishes the activities above it
        // in the task.
        mIntentNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //Enviamos la señal para validar si se le mostrara un dialog para que pueda calificar nuestra app.
        SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.show_dialog_to_rate", showDialog);
        // The show-dialog flag is saved before navigation so the home screen can read it when it
        // starts.
        startActivity(mIntentNavigation);

    }
}
