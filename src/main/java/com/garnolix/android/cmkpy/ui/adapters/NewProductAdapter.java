/*
 * Shows Picture items as product cards. Each row is a ProductViewHolder that receives its picture
 * and the shared image loader on bind, and row clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;

import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Picture> promotions;
    private ImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;

    public NewProductAdapter(List<Picture> promotions, ImageLoader imageLoader) {
        this.promotions = promotions;
        this.imageLoader=imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View promoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_product, parent, false);
        // The listener is read when a holder is created, so setOnItemClickListener must be called
        // before rows are laid out; holders made earlier keep the old listener.
        return new ProductViewHolder(promoView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProductViewHolder)holder).bind(promotions.get(position),imageLoader);
    }


    @Override
    public int getItemCount() {
        return promotions != null ? promotions.size() : 0;
    }

    /**
     * Keeps the given list itself, not a copy, and a null list shows no rows.
     */
    public void setItems(List<Picture> promotions) {
        this.promotions = promotions;
        notifyDataSetChanged();
    }

    public Picture getItem(int position) {
        // Returns null when the list is null or when position is at or past its end.
        return promotions!=null && promotions.size() > position ? promotions.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onPromotionClick(Picture promotion);
    }
}
