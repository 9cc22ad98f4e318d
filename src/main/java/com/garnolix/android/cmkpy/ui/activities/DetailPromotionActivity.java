/*
 * Shows one promotion entry passed in the launching intent. onCreate reads the parcelable entry
 * and an integer type, uses the type to pick the toolbar title and the screen-tagging label, then
 * calls setData to fill the image, description, conditions and date views. The type only separates
 * food from everything else: any value other than TYPE_PROMOTION_FOOD is treated as a ticket
 * promotion.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

public class DetailPromotionActivity extends NewBaseActivity {

    /**
     * Intent extra keys: callers put the Entries parcelable and one of the TYPE_ constants under
     * these.
     */
    public static final String BUNDLE_EXTRA_PROMOTION = "bundle_promotion";
    public static final String BUNDLE_EXTRA_PROMOTION_TYPE = "bundle_promotion_type";

    public final static int TYPE_PROMOTION_TICKET = 1;
    public final static int TYPE_PROMOTION_FOOD = 2;

    @BindView(R.id.img_promotion)
    ImageView mImgPromotion;
    @BindView(R.id.lab_dates)
    TextView mLabDates;
    @BindView(R.id.lab_conditions)
    TextView mLabConditions;
    @BindView(R.id.lab_description)
    TextView mLabDescription;
    @BindView(R.id.lab_title_conditions)
    TextView mLabTitleConditions;

    /**
     * Promotion read from the intent extras; when it is null, setData leaves every view as the
     * layout defines it.
     */
    private Entries mPromotion;
    private int mType;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_promotion;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras. getInt returns 0 when the type key is absent,
        // and 0 falls into the ticket branch below.
        mPromotion = getIntent().getExtras().getParcelable(BUNDLE_EXTRA_PROMOTION);
        mType = getIntent().getExtras().getInt(BUNDLE_EXTRA_PROMOTION_TYPE);
        if (mType == TYPE_PROMOTION_FOOD) {
            setToolbarTitle(getString(R.string.title_activity_promotions_food));
            TagginUtil.screenTaggingFirebaseViewPromotion(mPromotion, "Confirería", DetailPromotionActivity.this);
        } else {
            setToolbarTitle(getString(R.string.title_activity_promotions_tickets));
            TagginUtil.screenTaggingFirebaseViewPromotion(mPromotion, "Boletería", DetailPromotionActivity.this);
        }
        setData();
    }

    private void setData() {
        if (mPromotion != null) {
            // Only the first cover is shown, so a non-null cover list is expected to hold at least
            // one entry.
            if (mPromotion.getFields().getCovers() != null) {
                final String imageUrl = mPromotion.getFields().getCovers().get(0).getUrl();
                // Load the image once the view has been laid out
                mImgPromotion.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                        // The listener removes itself on its first call, so later layout passes do
                        // not load the image again.
                        mImgPromotion.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        imageLoader.load(mImgPromotion, imageUrl);
                    }
                });
            }
            // Only the conditions heading is hidden when conditions are null; the conditions label
            // below still gets text, because it falls back to the description.
            mLabTitleConditions.setVisibility(mPromotion.getFields().getConditions() == null ? View.GONE : View.VISIBLE);
            if (mPromotion.getFields().getDescription() != null) {
                mLabDescription.setMovementMethod(LinkMovementMethod.getInstance());
                // Html.fromHtml turns anchor tags into URLSpans, which are ClickableSpans; the
                // LinkMovementMethod set above makes them respond to taps.
                SpannableString spanTxt = new SpannableString(Html.fromHtml(mPromotion.getFields().getDescription()));
                ClickableSpan[] spans = spanTxt.getSpans(0, spanTxt.length(), ClickableSpan.class);
                // Each clickable range gets its own underline. For example, a link covering
                // characters 10 to 20 gets an UnderlineSpan over 10 to 20.
                for (ClickableSpan lickableSpan : spans) {
                    int spanStart = spanTxt.getSpanStart(lickableSpan);
                    int spanEnd = spanTxt.getSpanEnd(lickableSpan);
                    spanTxt.setSpan(new UnderlineSpan(), spanStart, spanEnd, 0);
                }
                mLabDescription.setText(spanTxt);
            }
            // With no conditions, the description HTML fills this label too, so the same text can
            // appear twice on screen.
            mLabConditions.setText(Util.fromHtml(mPromotion.getFields().getConditions() == null ? mPromotion.getFields().getDescription() : mPromotion.getFields().getConditions()));
            // Dates are shown only when both ends exist. Each end is turned into a string,
            // formatted by DateUtils.getDateFormat11 and put into the lab_dates_range string.
            if (mPromotion.getFields().getStartDate() != null && mPromotion.getFields().getEndDate() != null) {
                mLabDates.setText(getString(R.string.lab_dates_range, DateUtils.getDateFormat11(mPromotion.getFields().getStartDate().toString()), DateUtils.getDateFormat11(mPromotion.getFields().getEndDate().toString())));
                mLabDates.setVisibility(View.VISIBLE);
            } else {
                mLabDates.setVisibility(View.GONE);
            }
        }
    }
}
