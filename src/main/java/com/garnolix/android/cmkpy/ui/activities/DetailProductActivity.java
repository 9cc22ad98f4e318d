/*
 * Shows one corporate product that is passed in as a Picture. onCreate reads it from the intent
 * extras, sets the toolbar title and fills the description and image. It then logs a page view
 * named after the product's title. If no Picture arrives, the views stay empty and no page view is
 * logged.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.util.TagginUtil;

/**
 * An activity to details of Promotions.
 */
public class DetailProductActivity extends NewBaseActivity {

    public static final String BUNDLE_EXTRA_PROMOTION = "bundle_product";

    @BindView(R.id.lab_conditions)
    TextView mLabConditions;

    @BindView(R.id.lab_title_conditions)
    TextView mLabTitle;

    @BindView(R.id.img_promotion)
    ImageView mImgPromotion;

    private Picture mPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the starting intent to carry extras, though the Picture itself may be absent.
        mPromotion = getIntent().getExtras().getParcelable(BUNDLE_EXTRA_PROMOTION);
        setToolbarTitle(getString(R.string.lab_products));
        setData();

        if (mPromotion != null) {
            TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Productos corporativos - " + mPromotion.getTitle(), this);
        }
    }

    private void setData() {
        // The title label is hidden in every case; only the description text and the image are
        // shown.
        mLabTitle.setVisibility(View.GONE);

        if (mPromotion != null) {
            final String imageUrl = mPromotion.getPicture_url();

            // The image load waits for the first layout pass, so the ImageView has been laid out
            // when the loader runs; the listener removes itself, so the load happens only once.
            mImgPromotion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    mImgPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    imageLoader.load(mImgPromotion, imageUrl);
                }
            });

            // The description goes into the conditions label.
            mLabConditions.setText(mPromotion.getDescription());
        }
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_promotion;
    }
}
