/*
 * Builds one card per booking for a swipeable card stack, filling it with the cinema, booking
 * code, total, QR image, film, seats, formats and concessions. createView inflates a fresh card
 * layout, binds the shared view fields to it with ButterKnife and then loadViews fills those
 * fields from the booking at that position. Because the bound fields are instance state, they
 * always refer to the card inflated last, so binding and loading must run back to back. Taps on
 * the detail and cancel labels are forwarded to the OnOptionClick listener together with that
 * card's booking.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.mutualmobile.cardstack.CardStackAdapter;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.BookingSearchResults;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.TicketBooking;
import com.garnolix.android.cmkpy.ui.activities.MyReservesAndPurchasesActivity;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.QRCodeEncoder;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class StackAdapter extends CardStackAdapter {

    /**
     * Supplies strings, resources and the context for the views built in loadFormats and
     * addImageView.
     */
    private Context ctx;

    /**
     * These fields are reassigned by ButterKnife.bind on every createView call, so they are only
     * meaningful inside the loadViews call that follows that bind.
     */
    @BindView(R.id.lab_ticket_type)
    TextView mLabBookingType;

	@BindView(R.id.lab_code)
    TextView mLabCode;

	@BindView(R.id.lab_date)
    TextView mLabDate;

	@BindView(R.id.lab_theater)
    TextView mLabTheater;

	@BindView(R.id.lab_cancel_reserve)
    TextView mLabCancelReserve;

	@BindView(R.id.lab_tickets)
    TextView mLabTickets;

	@BindView(R.id.lab_purchase_detail)
    TextView mLabPurchaseDetail;

	@BindView(R.id.lab_concessions)
    TextView mLabConcessions;

	@BindView(R.id.lab_film_name)
    TextView mLabFilmName;

    @BindView(R.id.lab_total)
    TextView labTotal;

    @BindView(R.id.txt_id_booking)
    TextView txtIdBooking;

    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;

    @BindView(R.id.panel_concessions)
    LinearLayout mPanelConcessions;

    @BindView(R.id.panel_tickets)
    LinearLayout mPanelTickets;

    private final LayoutInflater mInflater;



    /**
     * Card order and getCount both come from this list; createView indexes into it by position.
     */
    private List<BookingSearchResults> reservesList;

    /**
     * Receives the booking of the card whose detail or cancel label was tapped.
     */
    private OnOptionClick mListener;

    public interface OnOptionClick {

        void onRatePressed();

        void onOpenDetailClicked(BookingSearchResults bookingSearchResults);

        void onCancelReserve(BookingSearchResults bookingSearchResults);
    }

    /**
     * Strings and resources come from the context, while the inflater is built from the activity.
     */
    public StackAdapter(Context context, List<BookingSearchResults> reservesList, MyReservesAndPurchasesActivity mActivity, StackAdapter.OnOptionClick listener) {
        super(context);
        this.ctx = context;
        mListener = listener;
        this.reservesList = reservesList;
        mInflater = LayoutInflater.from(mActivity);

    }


    @Override
    public View createView(final int position, ViewGroup viewGroup) {


        // attachToRoot is false so the card layout is returned to the card stack rather than added
        // to viewGroup here.
        final LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.card_reserve_or_purchase, viewGroup, false);
        // Rebinds the shared fields to this new card; loadViews must come after this or it would
        // write into the previous card's views.
        ButterKnife.bind(this, view);
        loadViews(view, (reservesList.get(position)));
        return view;
    }

    private void loadViews(View view, final BookingSearchResults reserve) {


        mLabPurchaseDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mListener.onOpenDetailClicked(reserve);
            }
        });
        // Only a paid booking offers its detail.
        mLabPurchaseDetail.setVisibility(reserve.isPaid() ? View.VISIBLE : View.GONE);
        // The QR image is not a bound field, so it is looked up on this card directly.
        ImageView imgQr = view.findViewById(R.id.img_qr);
        mLabTheater.setText(reserve.getCinemaName());
        // A paid booking is labelled as a purchase and hides the cancel label; an unpaid one is
        // labelled as a reserve and shows it.
        if (reserve.isPaid()) {
            mLabBookingType.setText(ctx.getString(R.string.lab_purchase_type));
            mLabCancelReserve.setVisibility(View.GONE);
        } else {
            mLabBookingType.setText(ctx.getString(R.string.lab_reserve_type));
            mLabCancelReserve.setVisibility(View.VISIBLE);
        }
        mLabCode.setText(reserve.getBookingId());
        txtIdBooking.setText("ID: " + reserve.getVistaTransactionId());
        // The first payment's billing value wins when payments exist and are non-empty; otherwise
        // the booking total is used. Cents are divided by 100.0, so 12550 becomes 125.5 before
        // currency formatting.
        if (reserve.getPayments() != null) {
            if (!reserve.getPayments().isEmpty()) {
                labTotal.setText(Util.formatDecimalsCurrency((reserve.getPayments().get(0).getBillingValueCents().intValue() / 100.0)));
            } else
                labTotal.setText(Util.formatDecimalsCurrency((reserve.getTotalValueCents() / 100.0)));
        } else
            labTotal.setText(Util.formatDecimalsCurrency((reserve.getTotalValueCents() / 100.0)));

        showQRcode(reserve, imgQr);


        // The first ticket supplies the film title and session date. With no tickets the whole
        // panel is hidden, which needs no undoing because each card is a fresh inflation.
        if (!reserve.getTickets().isEmpty()) {
            mLabFilmName.setText(Util.getTitle(reserve.getTickets().get(0).getMovieName()));
            mLabTickets.setText(returnTickes(reserve.getTickets()));
            // Produces the date text, a single space, then the booking hour.
            mLabDate.setText(String.format("%s%s%s", DateUtils.getDateFomrtReserves(reserve.getTickets().get(0).getSessionDateTime()), " ", reserve.getHour()));

            loadFormats(getListFormats(reserve.getTickets()), mPanelFormats);

        } else {
            mPanelTickets.setVisibility(View.GONE);
        }

        // An empty concession list hides its panel instead of showing an empty label.
        if (!reserve.getConcessions().isEmpty()) {
            mLabConcessions.setText(returnConcessions(reserve.getConcessions()));
        } else {
            mPanelConcessions.setVisibility(View.GONE);
        }

        mLabCancelReserve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mListener.onCancelReserve(reserve);
            }
        });
    }

    /**
     * Adds one child per format to the panel in list order, with a slash icon after every entry
     * except the last. For example, ["2D", "ESP"] yields the 2D icon, a slash and the text "ESP".
     */
    public void loadFormats(ArrayList<String> formats, LinearLayout mPanelFormat) {

        for (int i = 0; i < formats.size(); i++) {

            switch (formats.get(i)) {
                case "BIS":
                    addImageView(R.drawable.ic_bistro_black_small, mPanelFormat);
                    break;
                case "PRE":
                    addImageView(R.drawable.ic_premier_small, mPanelFormat);
                    break;
                case "DBOX":
                    addImageView(R.drawable.ic_dbox_small, mPanelFormat);
                    break;
                case "2D":
                    addImageView(R.drawable.ic_2d_small, mPanelFormat);
                    break;
                case "3D":
                    addImageView(R.drawable.ic_real3d_small, mPanelFormat);
                    break;
                case "XD":
                    addImageView(R.drawable.xd_screen_rgb_lettermark_red, mPanelFormat);
                    break;
                // Formats without an icon are shown as small gray text. The text size is read in
                // pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it twice.
                default:
                    TextView txt = new TextView(ctx);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    int margin = ctx.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
                    lp.setMargins(margin, 0, margin, 0);
                    txt.setLayoutParams(lp);
                    txt.setTextColor(ctx.getResources().getColor(R.color.gray_text));
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.size_small_text));
                    txt.setText(formats.get(i));
                    mPanelFormat.addView(txt);
                    break;
            }

            // The index check leaves out a separator after the last format.
            if ((i + 1) < formats.size()) {
                addImageView(R.drawable.ic_slash_small_shopping, mPanelFormat);
            }

        }
    }

    /**
     * The 80 by 60 size is in raw pixels, unlike the margins, which come from a dimension
     * resource. The drawable is set as the background, so it stretches to that box.
     */
    private void addImageView(int resourceId, LinearLayout mPanelFormat) {
        ImageView imageView =  new ImageView(ctx);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 60);
        int margin = ctx.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
        lp.setMargins(margin, 0, margin, 0);
        imageView.setLayoutParams(lp);
        imageView.setBackgroundResource(resourceId);
        mPanelFormat.addView(imageView);
    }

    /**
     * Each code is added when its substring appears in any ticket's movie name. Deduplication
     * keeps one entry per code across all tickets, and the result follows the order of these
     * checks, not the order in the name.
     */
    private ArrayList<String> getListFormats(ArrayList<TicketBooking> tickets) {
        ArrayList<String> formats = new ArrayList<>();
        for (TicketBooking booking : tickets) {
            String nameMovie = booking.getMovieName();
            if ((nameMovie.contains("BIS"))) {
                if (!formats.contains("BIS")) {
                    formats.add("BIS");
                }
            }

            if ((nameMovie.contains("DBOX"))) {
                if (!formats.contains("DBOX")) {
                    formats.add("DBOX");
                }
            }


            if ((nameMovie.contains("2D"))) {
                if (!formats.contains("2D")) {
                    formats.add("2D");
                }
            }

            if ((nameMovie.contains("PRE"))) {
                if (!formats.contains("PRE")) {
                    formats.add("PRE");
                }
            }

            if ((nameMovie.contains("3D"))) {
                if (!formats.contains("3D")) {
                    formats.add("3D");
                }
            }


            if ((nameMovie.contains("XD"))) {
                if (!formats.contains("XD")) {
                    formats.add("XD");
                }
            }


            // For these three checks, the label added differs from the matched substring. The
            // contains check is therefore made against the label, not the substring.
            if ((nameMovie.contains("DOB"))) {
                if (!formats.contains("DOBLADO")) {
                    formats.add("DOBLADO");
                }
            }

            if ((nameMovie.contains("SUB"))) {
                if (!formats.contains("SUBTITULADO")) {
                    formats.add("SUBTITULADO");
                }
            }

            if ((nameMovie.contains("PORT"))) {
                if (!formats.contains("PORTUGUÉS")) {
                    formats.add("PORTUGUÉS");
                }
            }

            if ((nameMovie.contains("ESP"))) {
                if (!formats.contains("ESP")) {
                    formats.add("ESP");
                }
            }

        }
        return formats;
    }

    /**
     * One card per booking in the list.
     */
    @Override
    public int getCount() {
        return reservesList.size();
    }

    /**
     * Groups tickets by description and renders each group as "x<count> <description> " followed
     * by comma-joined row and seat ids. For example, two tickets for seats F5 and F6 give "x2
     * Adult F5,F6". Groups are also joined by commas.
     */
    private String returnTickes(ArrayList<TicketBooking> bookings) {
        HashMap<String, ArrayList<TicketBooking>> tickets = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (TicketBooking bl : bookings) {
            if (!tickets.containsKey(bl.getDescription())) {
                ArrayList<TicketBooking> tems = new ArrayList<>();
                tems.add(bl);
                tickets.put(bl.getDescription(), tems);
            } else {
                ArrayList<TicketBooking> temp = tickets.get(bl.getDescription());
                temp.add(bl);
            }
        }
        String prefix = "";
        // HashMap iteration means the order of the groups does not follow the input order.
        for (Map.Entry<String, ArrayList<TicketBooking>> entry : tickets.entrySet()) {
            sb.append(prefix);
            prefix = ",";
            sb.append("x");
            sb.append(entry.getValue().size());
            sb.append(" ");
            sb.append(entry.getKey());
            sb.append(" ");
            String pre = "";
            for (TicketBooking ticket : entry.getValue()) {
                sb.append(pre);
                sb.append(ticket.getSeatRowId());
                sb.append(ticket.getSeatNumber());
                pre = ",";
            }
        }
        return sb.toString();
    }

    /**
     * Each concession becomes "x<qty> <description>". The prefix is never reassigned, so
     * consecutive entries are appended with nothing between them.
     */
    private String returnConcessions(ArrayList<Concession> concessions) {
        StringBuilder sb = new StringBuilder();
        String prefix = "";
        for (Concession concession : concessions) {
            sb.append(prefix);
            sb.append("x");
            sb.append(concession.getQtySelected());
            sb.append(" ");
            sb.append(concession.getDescription());
            sb.append(prefix);
        }
        return sb.toString();
    }

    /**
     * muestra el Qr con el código de la reserva
     * @param bookingSearchResults
     * @param mImgQr
     */
    private void showQRcode(BookingSearchResults bookingSearchResults, ImageView mImgQr) {
        // The QR image is encoded at 300 pixels from the booking id.
        final int smallerDimension = 300;
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                bookingSearchResults.getBookingId(),
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                smallerDimension);
        // If encoding fails, the stack trace is printed and the image view is left as it was.
        try {

            mImgQr.setImageBitmap(qrCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


}
