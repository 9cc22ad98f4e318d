/*
 * Connects NewPurchaseActivity's views to its fields and tap handlers, after the base class has
 * bound its own, by looking each id up under a root view. Three views get debounced click
 * listeners that call onContinueClick, closePurchase and openKart on the activity. unbind reverses
 * this once: it clears the fields, removes the listeners and then lets the base class clear its
 * part.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.views.TextviewBadge;
import com.garnolix.android.cmkpy.ui.widget.ProgressStepsView;

public class NewPurchaseActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    /**
     * Null after unbind, which is how a second unbind is detected and rejected with an exception.
     */
    private NewPurchaseActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these views.
     */
    private View fabBuyView;
    private View labContinueView;
    private View imgCloseAndShareView;

    public NewPurchaseActivity_ViewBinding(NewPurchaseActivity target) {
        // Using the window's decor view as the root lets any id in the activity's layout be found.
        this(target, target.getWindow().getDecorView());
    }

    public NewPurchaseActivity_ViewBinding(final NewPurchaseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id, or a view of another type, makes the lookup throw with the quoted field
        // name in the message, so the layout must contain every id bound here.
        target.mProgressNewPurchase = Utils.findRequiredViewAsType(source, R.id.new_purchase_progress, "field 'mProgressNewPurchase'", ProgressStepsView.class);
        target.mBadge = Utils.findRequiredViewAsType(source, R.id.img_kart, "field 'mBadge'", TextviewBadge.class);
        target.mPanelKart = Utils.findRequiredViewAsType(source, R.id.panelKart, "field 'mPanelKart'", CardView.class);
        view = Utils.findRequiredView(source, R.id.labContinue, "field 'mLabContinue' and method 'onContinueClick'");
        target.mLabContinue = Utils.castView(view, R.id.labContinue, "field 'mLabContinue'", TextView.class);
        labContinueView = view;
        // A debounced listener runs the handler once for taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
        target.mLabPrice = Utils.findRequiredViewAsType(source, R.id.lab_kart_price, "field 'mLabPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgCloseAndShare, "field 'mImgCloseAndShare' and method 'closePurchase'");
        target.mImgCloseAndShare = Utils.castView(view, R.id.imgCloseAndShare, "field 'mImgCloseAndShare'", ImageView.class);
        imgCloseAndShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closePurchase();
            }
        });
        target.mLabTimer = Utils.findRequiredViewAsType(source, R.id.lab_timer, "field 'mLabTimer'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mTitle'", TextView.class);
        // This view has no field on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.fabBuy, "method 'openKart'");
        fabBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openKart();
            }
        });
    }

    @Override
    public void unbind() {
        NewPurchaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressNewPurchase = null;
        target.mBadge = null;
        target.mPanelKart = null;
        target.mLabContinue = null;
        target.mLabPrice = null;
        target.mImgCloseAndShare = null;
        target.mLabTimer = null;
        target.mTitle = null;

        // Removing the listeners drops the reference to the activity that each anonymous listener
        // holds.
        labContinueView.setOnClickListener(null);
        labContinueView = null;
        imgCloseAndShareView.setOnClickListener(null);
        imgCloseAndShareView = null;
        fabBuyView.setOnClickListener(null);
        fabBuyView = null;

        // Base bindings are cleared last, mirroring the constructor, which bound them first.
        super.unbind();
    }
}
