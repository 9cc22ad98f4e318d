/*
 * Holds one promotion card. bind stores the entry and loads its first cover into the image, and a
 * click on the card passes the stored entry to the listener given at construction.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_promotion)
    ImageView imgPromotion;
    Entries promotion;
    PromotionAdapter.OnItemClickListener mOnItemClickListener;

    public PromotionViewHolder(View itemView, final PromotionAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnItemClickListener=onItemClickListener;
        // The click reads promotion when it happens, so it reports the entry from the latest bind,
        // and with no listener it does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onPromotionClick(promotion);
                }
            }
        });
    }

    public void bind(Entries promo, int position, ImageLoader imageLoader) {
        this.promotion = promo;
        // Loading is skipped when the entry is null or has no covers, and only the first cover's
        // URL is used.
        if(promotion!=null && promotion.getFields().getCovers()!=null && promotion.getFields().getCovers().size() > 0) {
            final String urlImage = promotion.getFields().getCovers().get(0).getUrl();
            imageLoader.load(imgPromotion,urlImage);
        }
    }
}
