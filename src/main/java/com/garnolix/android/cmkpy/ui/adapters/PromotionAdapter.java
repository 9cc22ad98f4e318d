/*
 * Shows promotion entries as image cards. Each row is a PromotionViewHolder bound with its entry,
 * its position and an image loader, which is either the one given to the constructor or one built
 * on the first bind. Row clicks go to the listener set through setOnItemClickListener.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.lib.GlideImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Entries> promotions;
    private OnItemClickListener onItemClickListener;
    private ImageLoader imageLoader;

    /**
     * No image loader is given here: the first bind sets up a Glide one on the list's context, and
     * bind passes it on to each holder.
     */
    public PromotionAdapter(List<Entries> promotions) {
        this.promotions = promotions;
    }

    /**
     * Starts with an empty list, so no rows show until setItems is called.
     */
    public PromotionAdapter(ImageLoader imageLoader) {
        this.promotions = new ArrayList<>();
        this.imageLoader=imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View promoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_promotion, parent, false);
        // The listener is captured when the holder is created, so set it before rows are laid out.
        return new PromotionViewHolder(promoView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Built only on the first bind when no loader exists, then reused for every later row.
        if (imageLoader == null) {
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            glideImageLoader.setupRequest(holder.itemView.getContext());
            imageLoader = glideImageLoader;
        }
        ((PromotionViewHolder)holder).bind(promotions.get(position), position,imageLoader);
    }

    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    /**
     * Stores the list itself, not a copy, and a null list shows no rows.
     */
    public void setItems(List<Entries> promotions) {
        this.promotions = promotions;
        notifyDataSetChanged();
    }

    public Entries getItem(int position) {
        // Returns null when the list is null or when position is at or past its end.
        return promotions!=null && promotions.size() > position ? promotions.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onPromotionClick(Entries promotion);
    }
}
