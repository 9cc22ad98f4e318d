/*
 * Shows one row per TicketGroupByCategory in a RecyclerView. Each row gets a seat image chosen
 * from the group's name and a panel holding one view per Ticket, built by ViewHelperVoucherType
 * with the shared OnTicketItemListener. The list reference is held, not copied, so setTicketTypes
 * replaces it and redraws every row. Clicks on the image of a non-package group are reported
 * through onTicketInfoClick.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Ticket;
import com.garnolix.android.cmkpy.domain.TicketGroupByCategory;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.ui.views.ViewHelperVoucherType;

import java.util.ArrayList;

public class TariffVoucherTypeAdapter extends RecyclerView.Adapter {

    public int MAX_TICKETS = 6;
    private OnTicketItemListener onTicketItemListener;
    private ArrayList<TicketGroupByCategory> ticketTypes;
    /**
     * Context handed to each row when it builds its ticket views.
     */
    private Context mContext;
    private ImageLoader imageLoader;

    public TariffVoucherTypeAdapter(ArrayList<TicketGroupByCategory> ticketTypes, Context mContext, OnTicketItemListener onTicketItemListener, ImageLoader imageLoader) {
        this.ticketTypes = ticketTypes;
        this.mContext = mContext;
        this.onTicketItemListener = onTicketItemListener;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tariff_adapter, parent, false);
        return new OrderViewHolder(view);
    }

    public ArrayList<TicketGroupByCategory> getTicketTypes() {
        return ticketTypes;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row rebinds. The
     * list must be non-null, since getItemCount calls size on it.
     */
    public void setTicketTypes(ArrayList<TicketGroupByCategory> ticketTypes) {
        this.ticketTypes = ticketTypes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderViewHolder) holder).setItems(ticketTypes.get(position), mContext);
    }

    @Override
    public int getItemCount() {
        return ticketTypes.size();
    }

    public void setOnTicketItemListener(OnTicketItemListener onTicketItemListener) {
        this.onTicketItemListener = onTicketItemListener;
    }

    /**
     * Callbacks for the owning screen. Only onTicketInfoClick is called in this file; the listener
     * itself is also passed to ViewHelperVoucherType.buildTicketView for each ticket.
     */
    public interface OnTicketItemListener {
        void onTicketInfoClick(TicketGroupByCategory ticket);

        void onQuantityChangedItem(Ticket ticket, int quantity);

        void onTicketPackage(Ticket tariff);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * The group last bound to this holder. onSeatClick reads it, so it is null until setItems
         * has run once.
         */
        TicketGroupByCategory mTicket;

        @BindView(R.id.img_ticket)
        ImageView mImgTicketType;

        @BindView(R.id.panel_options)
        LinearLayout mPanelTickets;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.img_ticket)
        void onSeatClick() {
            // Package groups ignore the image click, so info is requested only for groups whose
            // getIspackage is false.
            if (!mTicket.getIspackage()) {
                onTicketItemListener.onTicketInfoClick(mTicket);
            }
        }

        void setItems(TicketGroupByCategory ticket, Context context) {
            mTicket = ticket;

            int src;

            // The name checks run in order, so a name containing both "BISTRO" and "DBOX" gets the
            // bistro image. A name containing none of the three falls back to the general image.
            if (ticket.getName().contains("BISTRO")) {
                src = R.drawable.ic_bistro_chair_rates;
            } else if (ticket.getName().contains("DBOX")) {
                src = R.drawable.ic_dbox_chair_rates;
            } else if (ticket.getName().contains("PREMIER")) {
                src = R.drawable.ic_premier_chair_rates;
            } else {
                src = R.drawable.ic_general_chair_rates;
            }

            imageLoader.load(mImgTicketType, src);

            // Holders are recycled, so old ticket views are removed first. Without this the panel
            // would keep the previous group's tickets and add the new ones after them.
            mPanelTickets.removeAllViews();

            // Adds one view per ticket in list order; an empty ticket list leaves the panel empty.
            for (Ticket item : ticket.getTickets()) {
                mPanelTickets.addView(ViewHelperVoucherType.buildTicketView(context, item, onTicketItemListener));
            }
        }
    }
}
