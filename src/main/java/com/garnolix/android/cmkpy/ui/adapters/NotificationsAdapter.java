/*
 * Lists notifications in a RecyclerView. updateItems swaps in the list that onBindViewHolder reads
 * by position to fill the title, message, first picture, unread mark and date. Clicks on the more
 * icon and on the row go to onActionListener, and deleteItem removes an entry from that same list
 * and removes only that row from the view.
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

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.NotificationData;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.itemViewHolder> {

    onActionListener listener;
    private List<NotificationData> mlist;
    private Context ctx;
    private ImageLoader imageLoader;

    public NotificationsAdapter(onActionListener listener,Context ctx, ImageLoader imageLoader) {
        this.listener = listener;
        this.ctx = ctx;
        this.imageLoader = imageLoader;
        mlist = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, and deleteItem later removes from it, so the list must be
     * mutable and non-null.
     */
    public void updateItems(List<NotificationData> list){
        this.mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vi = LayoutInflater.from(ctx).inflate(R.layout.item_notification, parent, false);
        return new itemViewHolder(vi);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, int position) {
        final NotificationData data = mlist.get(position);
        holder.mLabTitle.setText(data.getTitle());
        holder.mLabMessage.setText(data.getMessage());

        // Visibility is set in every branch because holders are recycled. A row with a null or
        // empty picture list hides the image; otherwise only the first picture's URL is loaded.
        if(data.getPictures()!=null) {
            if (!data.getPictures().isEmpty()) {
                holder.mImgPromo.setVisibility(View.VISIBLE);
                imageLoader.load(holder.mImgPromo, data.getPictures().get(0).getPicture_url());
            } else {
                holder.mImgPromo.setVisibility(View.GONE);
            }
        }else {
            holder.mImgPromo.setVisibility(View.GONE);
        }

        // The status icon shows only for unread notifications.
        holder.imgStatus.setVisibility(data.isRead()?View.GONE:View.VISIBLE);
        holder.textDateNotification.setText(DateUtils.getDayNottifica(data.getStartDate()));

        // The position is read when the click happens, so it reflects earlier deletions rather
        // than the position this row was bound at.
        holder.mImgMore.setOnClickListener(view -> listener.onMoreClick(view, data, holder.getAdapterPosition()));
        holder.mPanelNotification.setOnClickListener(view -> listener.onDetailNotification(data));

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Removes the entry from the shared list and tells the view that only this row went away; a
     * position outside the list throws.
     */
    public void deleteItem(int position) {
        mlist.remove(position);
        notifyItemRemoved(position);
    }

    public interface onActionListener {
        void onMoreClick(View view, NotificationData data, int position);
        void onDetailNotification(NotificationData data);
    }

    class itemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_promo)
        ImageView mImgPromo;
        @BindView(R.id.img_more)
        ImageView mImgMore;
        @BindView(R.id.lab_title)
        TextView mLabTitle;
        @BindView(R.id.lab_message)
        TextView mLabMessage;
        @BindView(R.id.lab_date)
        TextView mLabDate;
        @BindView(R.id.panel_notification)
        LinearLayout mPanelNotification;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.textDateNotification)
        TextView textDateNotification;

        public itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
