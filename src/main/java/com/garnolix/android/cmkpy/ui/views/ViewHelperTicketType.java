/*
 * Inflates the rows for a ticket list: buildTicketView makes one tariff row per Ticket, and
 * buildSeatType makes one seat-type summary row. Each builder inflates a layout, binds a holder to
 * it by view id and fills the row at once. The holder is reachable only through the listeners it
 * installs. A ticket row shares its Ticket object with the caller: quantity changes are written
 * straight into Ticket.QuantitySelected before the listener is told.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.ui.adapters.TariffTypesAdapter;
import com.garnolix.android.cmkpy.util.Util;

/**
 * ViewHelper for Trciket type inflater
 */


public class ViewHelperTicketType {
    /**
     * Returns the inflated row, not the holder. The listener may be null for quantity changes, but
     * the more-info click calls it without a check.
     */
    public static View buildTicketView(Context ctx, final Ticket ticket, final TariffTypesAdapter.OnTicketItemListener listener) {

        // Inflating with a null parent means the row has no layout params until the caller adds it
        // to a container.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_list_tariff, null);
        TicketHolder holder = new TicketHolder(view);
        holder.setItem(ticket, listener);
        return view;
    }

    static class TicketHolder {
        @BindView(R.id.lab_ticket_type_name)
        TextView labTicketTypeName;
        @BindView(R.id.lab_more_info)
        TextView mLabMoreInfo;
        @BindView(R.id.lab_ticket_type_value)
        TextView labTicketTypeValue;
        @BindView(R.id.quantity_num_view)
        QuantityView mQuantity;

        /**
         * The current ticket and listener are stored so that onMoreClick, which the binding calls
         * with no arguments, knows what to report.
         */
        Ticket ticket;
        TariffTypesAdapter.OnTicketItemListener onTicketItemListener;

        TicketHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.lab_more_info)
        void onMoreClick() {
            onTicketItemListener.onTicketPackage(ticket);
        }

        /**
         * setItem must run after the constructor's bind, since it uses every bound view.
         */
        void setItem(final Ticket ticket, final TariffTypesAdapter.OnTicketItemListener listener) {
            // Tagging the quantity view with its ticket lets code that holds only the view get the
            // Ticket back with getTag.
            this.mQuantity.setTag(ticket);
            this.onTicketItemListener = listener;
            this.ticket = ticket;
            // More-info is shown for a package ticket or for any ticket with a non-empty long
            // description, and is otherwise GONE. For example, a plain ticket whose long
            // description is "" hides the label.
            mLabMoreInfo.setVisibility(ticket.isPackageTicket() || !ticket.getLongDescription().equals("") ? View.VISIBLE : View.GONE);
            // The alternate description wins whenever it is non-empty; for example, if it is ""
            // the primary description is shown.
            labTicketTypeName.setText(ticket.getDescriptionAlt().isEmpty()?ticket.getDescription():ticket.getDescriptionAlt());

            // The price from Util.getStringNumber is wrapped in parentheses.
            labTicketTypeValue.setText(String.format("%s%s%s", "(", Util.getStringNumber(ticket.PriceInCents), ")"));
            mQuantity.setQuantity(ticket.QuantitySelected);
            mQuantity.setMinQuantity(0);
            mQuantity.setMaxQuantity(ticket.getMaxQuantityTemp());
            // A maximum of 0 means none can be chosen, so both buttons are disabled. Any other
            // maximum re-enables them, which matters when the row's QuantityView already had its
            // buttons disabled.
            if (ticket.getMaxQuantityTemp()==0){
                mQuantity.disableButtons();
            }else {
                mQuantity.enableButtons();
            }
            // The min and max checks run only after both limits and the starting quantity are set.
            mQuantity.checkMini();
            mQuantity.checkMax();
            mQuantity.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                @Override
                public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {

                    // The new count is written into the shared Ticket first, so the caller's
                    // object is up to date even when no listener is set. The programmatically flag
                    // is not consulted.
                    ticket.QuantitySelected = newQuantity;
                    if (onTicketItemListener != null) {
                        onTicketItemListener.onQuantityChangedItem(ticket, newQuantity);
                    }
                }

                @Override
                public void onLimitReached() {

                }
            });


        }
    }

    /**
     * Builds a seat-type summary row from a free-text description and a seat string.
     */
    public static View buildSeatType(Context ctx, String description, String seats) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_list_seats_selected, null);
        SeatHolder holder = new SeatHolder(view);
        holder.loadView(description, seats, ctx);
        return view;
    }

    static class SeatHolder {
        @BindView(R.id.lab_ticket_type_name)
        TextView labTicketTypeName;
        @BindView(R.id.lab_seats_name)
        TextView labSeatTypeName;
        @BindView(R.id.img_seat)
        ImageView mImgSeat;

        SeatHolder(View view) {
            ButterKnife.bind(this, view);
        }


        /**
         * Picks the icon and label by substring tests, in a fixed order. For example, "SALA DBOX"
         * gives the DBOX chair and "DBOX"; a description containing both BISTRO and DBOX gives
         * BISTRO; anything else gives GENERAL.
         */
        void loadView(String description, String seats, Context context) {

            String name = "BISTRO";
            int img;
            if (description.contains("BISTRO")) {
                img = R.drawable.ic_bistro_chair_small;
            } else if (description.contains("DBOX")) {
                img = R.drawable.ic_dbox_chair_small;
                name = "DBOX";
            } else if (description.contains("PREMIER")) {
                img = R.drawable.ic_premier_chair_small;
                name = "PREMIER";
            } else {
                img = R.drawable.ic_general_small;
                name = "GENERAL";
            }

            // The label is the localized lab_ticket_list text, a space, and the chosen category
            // name.
            labTicketTypeName.setText(String.format("%s%s%s", context.getString(R.string.lab_ticket_list), " ", name));
            labSeatTypeName.setText(seats);
            // Glide loads the drawable into the image view with the context's lifecycle.
            Glide.with(context).load(img).into(mImgSeat);
        }
    }
}
