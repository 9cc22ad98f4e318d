/*
 * Holds one product card: bind stores the Picture, shows its title and asks the image loader to
 * load its picture URL into the card image.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_promotion)
    ImageView imgPromotion;
    @BindView(R.id.lab_name)
    TextView mLabName;
    Picture promotion;
    NewProductAdapter.OnItemClickListener mOnItemClickListener;

    public ProductViewHolder(View itemView, final NewProductAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnItemClickListener=onItemClickListener;
        // This listener is set once per holder and reads the promotion field when the click
        // happens, so it reports whatever bind stored last; it does nothing when no listener was
        // given.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onPromotionClick(promotion);
                }
            }
        });
    }

    public void bind(Picture promo, ImageLoader imageLoader) {
        // promo must be non-null, because its title is read next.
        this.promotion = promo;
        mLabName.setText(promotion.getTitle());
        imageLoader.load(imgPromotion,promotion.getPicture_url());
    }


}
