/*
 * Fills a receipt screen from one booking passed as a parcelable extra. Amounts come in cents and
 * are divided by 100.0 before formatting. Tickets and concessions each become one line of text,
 * and the booking id is drawn as a QR image. The film name and date are taken from the first
 * ticket.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.BookingSearchResults;
import com.garnolix.android.cmkpy.domain.Concession;
import com.garnolix.android.cmkpy.domain.TicketBooking;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.QRCodeEncoder;
import com.garnolix.android.cmkpy.util.Util;

/**
 * Detail of one purchase or reserve of "my purchases": cinema, film and date, the booking code
 * with its QR, each ticket with its seat and price, the concessions and the total.
 */
public class PurchaseDetailActivity extends NewBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_purchase_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The booking extra must be present under this key.
        BookingSearchResults booking = getIntent().getExtras().getParcelable("param_booking_search");
        // Paid bookings are titled as purchases, unpaid ones as reserves.
        setToolbarTitle(getString(booking.isPaid() ? R.string.lab_purchase_type : R.string.lab_reserve_type));

        ((TextView) findViewById(R.id.lab_theater)).setText(booking.getCinemaName());
        ((TextView) findViewById(R.id.lab_code)).setText(booking.getBookingId());
        ((TextView) findViewById(R.id.lab_total)).setText(Util.formatDecimalsCurrency(booking.getTotalValueCents() / 100.0));

        // One line per ticket. For example, description Adulto, row F, seat 12 and 250000 cents
        // give "Adulto - ", the ticket label, then "F12 - " and 2500.0 formatted. The trailing
        // newline is trimmed afterwards.
        StringBuilder tickets = new StringBuilder();
        for (TicketBooking ticket : booking.getTickets()) {
            tickets.append(ticket.getDescription()).append(" - ").append(getString(R.string.lab_ticket_list))
                    .append(' ').append(ticket.getSeatRowId()).append(ticket.getSeatNumber()).append(" - ")
                    .append(Util.formatDecimalsCurrency(ticket.getPriceInCents() / 100.0)).append('\n');
        }
        ((TextView) findViewById(R.id.lab_tickets)).setText(tickets.toString().trim());
        // With no tickets, the film name and date keep their layout text. The ticket list itself
        // must not be null, since the loop above iterates it.
        if (!booking.getTickets().isEmpty()) {
            TicketBooking first = booking.getTickets().get(0);
            ((TextView) findViewById(R.id.lab_film_name)).setText(Util.getTitle(first.getMovieName()));
            ((TextView) findViewById(R.id.lab_date)).setText(DateUtils.getDateFomrtReserves(first.getSessionDateTime()) + " " + booking.getHour());
        }

        StringBuilder concessions = new StringBuilder();
        // A null concession list leaves that text empty.
        if (booking.getConcessions() != null) {
            for (Concession concession : booking.getConcessions()) {
                concessions.append(getString(R.string.lab_concession_with_qty, concession.getDescription(),
                        String.valueOf(concession.getQuantityBooked()))).append('\n');
            }
        }
        ((TextView) findViewById(R.id.lab_concessions)).setText(concessions.toString().trim());

        // If encoding fails, the stack trace is printed and the QR image stays unset.
        try {
            ((ImageView) findViewById(R.id.img_qr)).setImageBitmap(new QRCodeEncoder(booking.getBookingId(), null,
                    "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300).encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
