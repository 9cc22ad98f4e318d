/*
 * Shows a cart summary dialog for a movie purchase: film title, showtime, theater, poster, format
 * badges, tickets with prices, seats grouped by area category, selected concessions, fees and a
 * total. newInstance stores the data in fields, onSaveInstanceState writes it to a Bundle and
 * onCreate reads it back. onViewCreated then runs initViews to fill the bound views. When a delete
 * listener is present, the concessions list lets the user remove items through deleteItem, which
 * recomputes the price, and closing the dialog hands the current list back to that listener.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.RequestReserve;
import com.garnolix.android.cmkpy.domain.Reserve;
import com.garnolix.android.cmkpy.domain.Seat;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.lib.GlideImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.di.MovieNameSingleTon;
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsSelectedAdapter;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.views.ViewHelperTicketType;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.List;

public class KartDetailDialogFragment extends DialogFragment implements ConcessionsSelectedAdapter.OnDeleteItemListener {
    public static final String TAG = "Kart_detail_dialog";
    @BindView(R.id.panel_format)
    LinearLayout mPanelFormat;
    @BindView(R.id.title_film)
    TextView mFilmTitle;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.img_billboard)
    ImageView mFilmImage;
    @BindView(R.id.lab_movie_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_movie_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.panel_tax)
    LinearLayout mPanelTax;
    @BindView(R.id.panel_tax_concession)
    RelativeLayout mPanelTaxConcession;
    @BindView(R.id.lab_tax_concession)
    TextView mLabTaxConcession;
    @BindView(R.id.lab_total)
    TextView mLabTotal;
    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.panel_seats_selected)
    LinearLayout mPanelSeatsSelected;
    @BindView(R.id.rv_concessions)
    RecyclerView mRecyclerConcessions;
    @BindView(R.id.rv_concession_selected_tickets)
    RecyclerView mRecyclerConcessionsTickets;
    @BindView(R.id.lab_service_tax_title)
    TextView mLabServiceTaxTitle;
    @BindView(R.id.panel_concessions)
    LinearLayout mPanelConcessions;
    @BindView(R.id.panel_concessions_tickets)
    RelativeLayout mPanelConcessionsTickets;
    @BindView(R.id.title_concession_items)
    TextView mTitleConcessionItems;
    /**
     * Concessions the user picked; deleteItem can shrink this list, and it is the one priced in
     * loadPrice and returned on close.
     */
    private ArrayList<Concession> mConcessionList;
    /**
     * Concessions tied to tickets, shown read-only and left out of the total.
     */
    private ArrayList<Concession> mConcessionListTickets;
    private FilmByCity mFilmSelected;
    private Reserve mReserveCurrent;
    /**
     * Created only when the selected list is non-empty; deleteItem pushes updated lists to it.
     */
    private ConcessionsSelectedAdapter mAdapterConcessions;
    /**
     * Besides receiving the list on close, its presence decides whether the concessions list
     * offers deletion through this fragment.
     */
    private KartConcessionsFragment.ConcessionsListKartListener mDeleteListener;
    /**
     * Fee in cents, added to the total only when mConcessionList has items.
     */
    private Double mConcessionFee;
    private RequestReserve mRequestReserve;
    /**
     * When false, the booking fee panel stays hidden whatever the fee.
     */
    private boolean showPanelTax;
    private ImageLoaderBillboard imageLoaderBillboard;


    public KartDetailDialogFragment() {
    }

    /**
     * Arguments are kept in fields; onSaveInstanceState later copies them into the Bundle.
     */
    public static KartDetailDialogFragment newInstance(KartConcessionsFragment.ConcessionsListKartListener listener, FilmByCity film, boolean pShowPanelTax, Reserve reserve, ArrayList<Concession> conceccionList, RequestReserve requestReserve, Double concessionFeePriceCents, ArrayList<Concession> concessionlistTickets, ImageLoaderBillboard pImageLoaderBillboard) {
        KartDetailDialogFragment fragment = new KartDetailDialogFragment();
        fragment.mFilmSelected = film;
        fragment.showPanelTax = pShowPanelTax;
        fragment.mRequestReserve = requestReserve;
        fragment.mReserveCurrent = reserve;
        fragment.mConcessionList = conceccionList;
        fragment.mDeleteListener = listener;
        fragment.mConcessionFee = concessionFeePriceCents;
        fragment.mConcessionListTickets = concessionlistTickets;
        fragment.imageLoaderBillboard = pImageLoaderBillboard;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // A dialog rebuilt by the system takes the cart back from its saved state, and its
        // listener from the purchase screen when it had one.
        if (savedInstanceState != null) {
            mFilmSelected = savedInstanceState.getParcelable("film");
            showPanelTax = savedInstanceState.getBoolean("showPanelTax");
            mRequestReserve = savedInstanceState.getParcelable("requestReserve");
            mReserveCurrent = savedInstanceState.getParcelable("reserve");
            mConcessionList = savedInstanceState.getParcelableArrayList("concessions");
            mConcessionFee = (Double) savedInstanceState.getSerializable("concessionFee");
            mConcessionListTickets = savedInstanceState.getParcelableArrayList("concessionsTickets");
            // A true flag means a listener existed; the activity is then cast to the listener
            // type, which throws if the activity does not implement it.
            if (savedInstanceState.getBoolean("deleteListener")) {
                mDeleteListener = (KartConcessionsFragment.ConcessionsListKartListener) getActivity();
            }
            // The image loader is not saved, so it is rebuilt here as a Glide loader set up with
            // the movie name from MovieNameSingleTon.
            GlideImageLoaderBillboard loader = new GlideImageLoaderBillboard();
            loader.setupRequest(requireContext(), new MovieNameSingleTon().getMovieName());
            imageLoaderBillboard = loader;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("film", mFilmSelected);
        outState.putBoolean("showPanelTax", showPanelTax);
        outState.putParcelable("requestReserve", mRequestReserve);
        outState.putParcelable("reserve", mReserveCurrent);
        outState.putParcelableArrayList("concessions", mConcessionList);
        outState.putSerializable("concessionFee", mConcessionFee);
        outState.putParcelableArrayList("concessionsTickets", mConcessionListTickets);
        outState.putBoolean("deleteListener", mDeleteListener != null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Width is 90 percent of the display, so 1080 px gives 972, and the height fills the
        // screen; this is applied again each time the dialog resumes.
        int width = (int) (size.x * 0.9);
        window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kart_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Both concession lists must be non-null, since isEmpty is called on them; loadFormats appends
     * to the format panel rather than replacing its contents.
     */
    private void initViews() {
        loadFormats(mFilmSelected, mPanelFormat);
        loadViews();
        loadPrice();
        loadSeats();
        if (mConcessionList.isEmpty()) {
            mPanelConcessions.setVisibility(View.GONE);
        } else {
            loadConcessions();
        }
        if (mConcessionListTickets.isEmpty()) {
            mPanelConcessionsTickets.setVisibility(View.GONE);
        } else {
            loadConcessionsTickets();
        }
    }

    private void loadConcessions() {
        // With a listener, the adapter gets this fragment as its delete handler, so deleteItem can
        // run; without one, it gets null.
        if (mDeleteListener != null) {
            mAdapterConcessions = new ConcessionsSelectedAdapter(this, mConcessionList);
        } else {
            mAdapterConcessions = new ConcessionsSelectedAdapter(null, mConcessionList);
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerConcessions.setLayoutManager(mLayoutManager);
        mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());
        mRecyclerConcessions.setAdapter(mAdapterConcessions);
    }

    private void loadConcessionsTickets() {
        // Ticket concessions always get a null handler, so this fragment is never their delete
        // handler.
        ConcessionsSelectedAdapter adapterTickets = new ConcessionsSelectedAdapter(null, mConcessionListTickets);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerConcessionsTickets.setLayoutManager(mLayoutManager);
        mRecyclerConcessionsTickets.setItemAnimator(new DefaultItemAnimator());
        mRecyclerConcessionsTickets.setAdapter(adapterTickets);
    }

    /**
     * Joins the physical names of the selected seats in one area with commas inside brackets, so
     * seats A1 and A2 give "(A1,A2)"; no match gives "()".
     */
    private String getChairs(String code) {
        StringBuilder seatList = new StringBuilder();
        seatList.append("(");
        String separator = "";
        for (Seat seat : mReserveCurrent.getmSeatSelected()) {
            if (seat.getAreaCategoryCode().equals(code)) {
                seatList.append(separator);
                seatList.append(seat.getPhysicalName());
                separator = ",";
            }
        }
        seatList.append(")");
        return seatList.toString();
    }

    /**
     * Concatenates the alternate descriptions of every ticket in the area with no separator, so
     * "Adult" and "Child" give "AdultChild"; no match gives an empty string.
     */
    private String getTicketsByAreaCode(List<Ticket> tickets, String code) {
        StringBuilder ticketsString = new StringBuilder();
        for (Ticket ticket : tickets) {
            if (ticket.getAreaCategoryCode().equals(code)) {
                ticketsString.append(ticket.getDescriptionAlt());
            }
        }
        return ticketsString.toString();
    }

    /**
     * Collects distinct area codes in first-seen order, so seats in areas 01, 01, 02 give [01,
     * 02], then adds one row per code with its ticket text and seat list. A null seat list leaves
     * the panel untouched, and an empty one hides it.
     */
    private void loadSeats() {
        if (mReserveCurrent.getmSeatSelected() != null) {
            ArrayList<String> codes = new ArrayList<>();
            for (Seat seat : mReserveCurrent.getmSeatSelected()) {
                if (!codes.contains(seat.getAreaCategoryCode())) {
                    codes.add(seat.getAreaCategoryCode());
                }
            }
            if (!codes.isEmpty()) {
                for (String code : codes) {
                    String tickets = getTicketsByAreaCode(mReserveCurrent.getTicketList(), code);
                    mPanelSeatsSelected.addView(ViewHelperTicketType.buildSeatType(getContext(), tickets, getChairs(code)));
                }
            }
            mPanelSeats.setVisibility(codes.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds two parallel texts, one of names and one of prices, with a line per ticket whose
     * quantity is above zero, so the two labels line up. A ticket priced 8.50 bought 3 times reads
     * "General x3" beside 25.50; a quantity of 1 adds no suffix.
     */
    private void loadTickets() {
        StringBuilder ticketList = new StringBuilder();
        StringBuilder ticketPrice = new StringBuilder();
        for (int i = 0; i < mReserveCurrent.getTicketList().size(); i++) {
            Ticket ticket = mReserveCurrent.getTicketList().get(i);
            if (ticket.getQuantitySelected() > 0) {
                ticketPrice.append(Util.formatDecimalsCurrency(ticket.getTicketPrice() * ticket.getQuantitySelected()));
                ticketList.append(ticket.getDescription());
                ticketList.append(" ");
                if (ticket.getQuantitySelected() > 1) {
                    ticketList.append("x");
                    ticketList.append(ticket.getQuantitySelected());
                }
                // The newline is skipped only for the last ticket of the full list, whatever its
                // quantity.
                if (i + 1 != mReserveCurrent.getTicketList().size()) {
                    ticketList.append("\n");
                    ticketPrice.append("\n");
                }
            }
        }

        mLabTickets.setText(ticketList.toString());
        mLabTicketsPrices.setText(ticketPrice.toString());
    }

    /**
     * This runs again after every deletion. With a request, all inputs are in cents and are summed
     * before a single division by 100: concessions 2 × 1500 = 3000, surcharge 500, tickets 12000
     * and fee 300 give 15800, shown as 158.00.
     */
    private void loadPrice(){
        if (mRequestReserve != null) {
            double movieTickets = mRequestReserve.getValor();
            double serviceTax = mRequestReserve.getRecargoVenta();
            double concessionTotal = 0.0;
            for (Concession concession : mConcessionList) {
                concessionTotal += (concession.getPriceInCents() * concession.getQtySelected());
            }
            mLabTax.setText(Util.formatDecimalsCurrency(serviceTax / 100));
            // With no concessions, the fee label reads zero and the fee is left out of the total.
            mLabTaxConcession.setText(Util.formatDecimalsCurrency(mConcessionList.isEmpty() ? 0 : mConcessionFee / 100));
            mLabTotal.setText(Util.formatDecimalsCurrency(
                    (concessionTotal
                            + serviceTax
                            + movieTickets
                            + (mConcessionList.isEmpty() ? 0 : mConcessionFee)
                    ) / 100));
        } else {
            // Without a request, the total is the sum of price times quantity over all tickets,
            // formatted without dividing by 100, as loadTickets does.
            double ticketsPrice = 0;
            for (Ticket ticket : mReserveCurrent.getTicketList()) {
                ticketsPrice += (ticket.getQuantitySelected() * ticket.getTicketPrice());
            }
            mLabTotal.setText(Util.formatDecimalsCurrency(ticketsPrice));
        }
    }

    private void loadViews() {
        // These checks only hide panels; none of them makes a panel visible again.
        if (mConcessionFee == null || mConcessionFee == 0) {
            mPanelTaxConcession.setVisibility(View.GONE);
        }
        // The booking fee panel is hidden when the caller asked not to show it or when the order's
        // booking fee is zero cents.
        if (!showPanelTax || mReserveCurrent.getOrder().getBookingFeeValueCents() == 0) {
            mPanelTax.setVisibility(View.GONE);
        }

        if (mReserveCurrent.getTicketList() != null) {
            loadTickets();
        }

        if(mConcessionListTickets.size() == 0 && mConcessionList.size()==0){
            mTitleConcessionItems.setVisibility(View.GONE);
        }


        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        mLabTheater.setText(mFilmSelected.getTheater().getName());
        // The poster URL is built from the film's corporate id, and the title from Util.getTitle
        // is passed along to the loader.
        imageLoaderBillboard.loadImageBillboard(mFilmImage, ImageFilmsUtil.buildURLImage(mFilmSelected.getCorporateFilmId()), Util.getTitle(mFilmSelected.getTitle()));
    }

    /**
     * The listener gets the current list, which deleteItem may have changed, just before the
     * dialog closes.
     */
    @OnClick(R.id.img_close)
    void closeKartDetail() {
        if (mDeleteListener != null)
            mDeleteListener.setConcessionsList(mConcessionList);
        dismiss();
    }

    /**
     * Adds one view per session attribute: an icon for 2D, XD and 3D, a text label with the
     * description for SUB, DOB and PORT, and for any other short name a call to otherFormats,
     * which scans the whole attribute list again on each call.
     */
    public void loadFormats(FilmByCity filmSelected, LinearLayout panelFormat) {

        for (int i = 0; i < filmSelected.getSessionSeleceted().getAttributes().size(); i++) {
            Attribute cAttribute = filmSelected.getSessionSeleceted().getAttributes().get(i);

            // Matching is by exact, case-sensitive short name.
            switch (cAttribute.getShortName()) {

                case "2D":
                    addImageView(R.drawable.ic_twod_schedules, panelFormat);
                    continue;
                case "XD":
                    addImageView(R.drawable.xd_screen_rgb_lettermark_red, panelFormat);
                    continue;
                case "3D":
                    addImageView(R.drawable.ic_real3d_small, panelFormat);
                    continue;

                case "SUB":
                case "DOB":
                case "PORT":
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView t = new TextView(getContext());
                    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                    params.setMargins(margin, 0, margin, 0);
                    t.setLayoutParams(params);
                    t.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
                    t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small));
                    t.setText(cAttribute.getDescription());
                    panelFormat.addView(t);
                    continue;
                default:
                    otherFormats(panelFormat);
                    continue;
            }
        }
    }

    /**
     * Adds labels only for attributes whose short name is none of the nine listed, so DBOX, PRE
     * and BIS get no view, while any other unknown name gets its description shown.
     */
    private void otherFormats(LinearLayout panelFormat) {
        for (Attribute cAttribute : mFilmSelected.getSessionSeleceted().getAttributes()) {
            if (!cAttribute.getShortName().equals("XD") &&
                    !cAttribute.getShortName().equals("3D") &&
                    !cAttribute.getShortName().equals("DBOX") &&
                    !cAttribute.getShortName().equals("PRE") &&
                    !cAttribute.getShortName().equals("BIS") &&
                    !cAttribute.getShortName().equals("2D") &&
                    !cAttribute.getShortName().equals("PORT") &&
                    !cAttribute.getShortName().equals("SUB") &&
                    !cAttribute.getShortName().equals("DOB")) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView t = new TextView(getContext());
                int margin = getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                params.setMargins(margin, 0, margin, 0);
                t.setLayoutParams(params);
                t.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_small_text));
                t.setText(cAttribute.getDescription());
                panelFormat.addView(t);
            }
        }
    }

    private void addImageView(int img, LinearLayout panelFormat) {
        ImageView image = new ImageView(getContext());
        // LayoutParams sizes are in pixels, so each icon is 80 by 60 px on every screen density;
        // the drawable is set as the background and stretched to that size.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(80, 60);
        image.setLayoutParams(param);
        image.setBackgroundResource(img);
        panelFormat.addView(image);
    }

    /**
     * Removes one unit of the tapped concession. A matching item with quantity 3 becomes 2 and
     * stays, while one with quantity 1 is set to 0 and dropped; other items stay only while their
     * quantity is above zero. The new quantity is taken from the passed concession, not from the
     * list item.
     */
    @Override
    public void deleteItem(Concession concession) {
        ArrayList<Concession> updatedList = new ArrayList<>();
        for (Concession item : mConcessionList) {
            if (concession.getId().equals(item.getId())) {
                if (concession.getQtySelected() > 1) {
                    item.setQtySelected(concession.getQtySelected() - 1);
                    updatedList.add(item);
                } else {
                    item.setQtySelected(0);
                }
            } else {
                if (item.getQtySelected() > 0)
                    updatedList.add(item);
            }
        }
        // An empty result replaces the field, so loadPrice drops the fee, and the panel is hidden.
        // Otherwise only the adapter gets the new list; the field keeps the old one, whose matched
        // item was changed in place, so a dropped item counts as quantity 0 in the total.
        if (updatedList.isEmpty()) {
            mConcessionList = updatedList;
            mPanelConcessions.setVisibility(View.GONE);
        } else {
            mAdapterConcessions.updateItems(updatedList);
        }
        loadPrice();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Animations are set on the window attributes here, once the dialog and its window exist.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
