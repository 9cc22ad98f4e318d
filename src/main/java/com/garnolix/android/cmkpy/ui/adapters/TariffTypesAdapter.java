/*
 * Shows one row per ticket category in a RecyclerView, with a chair icon chosen by category name
 * and a panel holding one built view per ticket. Each holder fills itself in setItems, rebuilding
 * its ticket views on every bind. Tapping the icon of a category that is not a package reports
 * that category to the listener, and the same listener is passed into every ticket view built.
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
import com.garnolix.android.cmkpy.ui.views.ViewHelperTicketType;

import java.util.ArrayList;

public class TariffTypesAdapter extends RecyclerView.Adapter {
    public int MAX_TICKETS = 6;
    private Context mContext;
    private OnTicketItemListener onTicketItemListener;
    /**
     * Row order and getItemCount come from this list. setTicketTypes replaces it and redraws every
     * row.
     */
    private ArrayList<TicketGroupByCategory> ticketTypes;
    private ImageLoader imageLoader;

    public TariffTypesAdapter(ArrayList<TicketGroupByCategory> ticketTypes, Context context, OnTicketItemListener onTicketItemListener, ImageLoader imageLoader) {
        this.ticketTypes = ticketTypes;
        this.mContext = context;
        this.onTicketItemListener = onTicketItemListener;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tariff_adapter, parent, false);
        return new OrderViewHolder(view);
    }

    public ArrayList<TicketGroupByCategory> getTicketTypes() {
        return ticketTypes;
    }

    public void setTicketTypes(ArrayList<TicketGroupByCategory> tickets) {
        this.ticketTypes = tickets;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderViewHolder) holder).setItems((ticketTypes.get(position)), mContext);

    }


    @Override
    public int getItemCount() {
        return ticketTypes.size();
    }


    public interface OnTicketItemListener {


        void onQuantityChangedItem(Ticket ticketCinema, int newQuantity);

        void onTicketPackage(Ticket ticket);

        void onTicketInfoClick(TicketGroupByCategory ticket);
    }

    /**
     * Holders read this field when binding and clicking, so rows bound after the change pass the
     * new listener to their ticket views.
     */
    public void setOnTicketItemListener(OnTicketItemListener onTicketItemListener) {
        this.onTicketItemListener = onTicketItemListener;
    }


    class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_ticket_type)
        ImageView mImgTicketType;

        @BindView(R.id.panel_tickets)
        LinearLayout mPanelTickets;

        TicketGroupByCategory mTicket;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Package categories ignore the tap. mTicket is the category from this holder's latest
         * setItems call.
         */
        @OnClick(R.id.img_ticket_type)
        void onSeatClick() {
            if (!mTicket.getIspackage())
                onTicketItemListener.onTicketInfoClick(mTicket);
        }

        void setItems(TicketGroupByCategory ticket, Context context) {

            mTicket = ticket;
            int imgId;
            // The name checks run in this order, so a name containing both BISTRO and DBOX gets
            // the bistro icon. Any name matching none of the checks gets the general icon.
            if (ticket.getName().contains("BISTRO")) {
                imgId = R.drawable.ic_bistro_chair_rates;
            } else if (ticket.getName().contains("DBOX")) {
                imgId = R.drawable.ic_dbox_chair_rates;
            } else if (ticket.getName().contains("PREMIER")) {
                imgId = R.drawable.ic_premier_chair_rates;
            } else {
                imgId = R.drawable.ic_general_chair_rates;
            }
            imageLoader.load(mImgTicketType,imgId);

            // Recycled holders still contain the previous category's ticket views, so they are
            // removed before rebuilding.
            mPanelTickets.removeAllViews();
            for (Ticket item : ticket.getTickets()) {
                mPanelTickets.addView(ViewHelperTicketType.buildTicketView(context, item, onTicketItemListener));
            }
        }
    }
}
