/*
 * Binds the billboard fragment's layout views into its fields and wires its arrow images to the
 * fragment's click handlers. The constructor looks up every view in the given source view; a
 * missing id or wrong view type fails straight away with the description string in the error. Nine
 * views are only assigned. Eight images also get a debouncing click listener that calls one
 * fragment method each. The clickable views are kept in this object so unbind can later clear
 * their listeners and null every fragment field, which it allows only once.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.viewpagerindicator.CirclePageIndicator;

public class BillboardFragment_ViewBinding implements Unbinder {
  private BillboardFragment target;

  /**
   * Each of the eight View fields holds the view whose listener was set in the constructor, so
   * unbind can detach it even after the fragment's own field has been nulled.
   */
  private View imgBackBillboardView;

  private View imgBackComingSoonView;

  private View imgBackPresaleView;

  private View imgBackReleaseView;

  private View imgNextBillboardView;

  private View imgNextComingSoonView;

  private View imgNextPresaleView;

  private View imgNextReleaseView;

  /**
   * Must be given the inflated layout that holds every id used below, because each lookup is
   * required rather than optional. The fragment's fields are filled here in one pass, before any
   * click can reach the fragment.
   */
  public BillboardFragment_ViewBinding(final BillboardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class, so a layout change that
    // swaps a RecyclerView for another widget fails at bind time, not at first use.
    target.mRecyclerReleases = Utils.findRequiredViewAsType(source, R.id.panel_releases, "field 'mRecyclerReleases'", RecyclerView.class);
    target.mRecyclerBillboard = Utils.findRequiredViewAsType(source, R.id.panel_billboard, "field 'mRecyclerBillboard'", RecyclerView.class);
    target.mRecyclerPresale = Utils.findRequiredViewAsType(source, R.id.panel_presale, "field 'mRecyclerPresale'", RecyclerView.class);
    target.mRecyclerComingSoon = Utils.findRequiredViewAsType(source, R.id.panel_coming_soon, "field 'mRecyclerComingSoon'", RecyclerView.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mBannerPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.mCardPresale = Utils.findRequiredViewAsType(source, R.id.cardpresale, "field 'mCardPresale'", CardView.class);
    target.mCardBillboard = Utils.findRequiredViewAsType(source, R.id.card_billboard, "field 'mCardBillboard'", CardView.class);
    target.mCardReleases = Utils.findRequiredViewAsType(source, R.id.card_releases, "field 'mCardReleases'", CardView.class);
    // Clickable views are found first as plain Views so the same reference can be cast for the
    // field, kept for unbind and given a listener; the description names both the field and the
    // handler method for the error message.
    view = Utils.findRequiredView(source, R.id.img_back_billboard, "field 'mImgBackBillboard' and method 'onBackClickBillboard'");
    target.mImgBackBillboard = Utils.castView(view, R.id.img_back_billboard, "field 'mImgBackBillboard'", ImageView.class);
    imgBackBillboardView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on an arrow reaches
    // onBackClickBillboard once instead of twice; the clicked view is ignored because each
    // listener knows its own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickBillboard();
      }
    });
    // The other seven arrows repeat the same three steps: find, cast into the fragment field,
    // remember the view, then route clicks to the matching back or next handler.
    view = Utils.findRequiredView(source, R.id.img_back_comingsoon, "field 'mImgBackComingSoon' and method 'onBackClickComingsoon'");
    target.mImgBackComingSoon = Utils.castView(view, R.id.img_back_comingsoon, "field 'mImgBackComingSoon'", ImageView.class);
    imgBackComingSoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickComingsoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_presale, "field 'mImgBackPresale' and method 'onBackClickPresales'");
    target.mImgBackPresale = Utils.castView(view, R.id.img_back_presale, "field 'mImgBackPresale'", ImageView.class);
    imgBackPresaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickPresales();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_release, "field 'mImgBackRelease' and method 'onBackClickReleases'");
    target.mImgBackRelease = Utils.castView(view, R.id.img_back_release, "field 'mImgBackRelease'", ImageView.class);
    imgBackReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickReleases();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_billboard, "field 'mImgNextBillboard' and method 'onNextClickBillboard'");
    target.mImgNextBillboard = Utils.castView(view, R.id.img_next_billboard, "field 'mImgNextBillboard'", ImageView.class);
    imgNextBillboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickBillboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_comingsoon, "field 'mImgNextComingSoon' and method 'onNextClickComingSoon'");
    target.mImgNextComingSoon = Utils.castView(view, R.id.img_next_comingsoon, "field 'mImgNextComingSoon'", ImageView.class);
    imgNextComingSoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickComingSoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_presale, "field 'mImgNextPresale' and method 'onNextClickPresale'");
    target.mImgNextPresale = Utils.castView(view, R.id.img_next_presale, "field 'mImgNextPresale'", ImageView.class);
    imgNextPresaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickPresale();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next_release, "field 'mImgNextRelease' and method 'onNextClickRelease'");
    target.mImgNextRelease = Utils.castView(view, R.id.img_next_release, "field 'mImgNextRelease'", ImageView.class);
    imgNextReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClickRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is nulled before any cleanup, so a second unbind
    // call finds null and throws instead of clearing twice.
    BillboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old layout, so after unbind
    // the fragment must not touch these views until a new binding fills them again.
    target.mRecyclerReleases = null;
    target.mRecyclerBillboard = null;
    target.mRecyclerPresale = null;
    target.mRecyclerComingSoon = null;
    target.mBannerPager = null;
    target.indicator = null;
    target.mCardPresale = null;
    target.mCardBillboard = null;
    target.mCardReleases = null;
    target.mImgBackBillboard = null;
    target.mImgBackComingSoon = null;
    target.mImgBackPresale = null;
    target.mImgBackRelease = null;
    target.mImgNextBillboard = null;
    target.mImgNextComingSoon = null;
    target.mImgNextPresale = null;
    target.mImgNextRelease = null;

    // Listeners are removed through the stored views, not through the fragment fields that were
    // just nulled; otherwise the anonymous listeners would keep the fragment reachable from the
    // old views.
    imgBackBillboardView.setOnClickListener(null);
    imgBackBillboardView = null;
    imgBackComingSoonView.setOnClickListener(null);
    imgBackComingSoonView = null;
    imgBackPresaleView.setOnClickListener(null);
    imgBackPresaleView = null;
    imgBackReleaseView.setOnClickListener(null);
    imgBackReleaseView = null;
    imgNextBillboardView.setOnClickListener(null);
    imgNextBillboardView = null;
    imgNextComingSoonView.setOnClickListener(null);
    imgNextComingSoonView = null;
    imgNextPresaleView.setOnClickListener(null);
    imgNextPresaleView = null;
    imgNextReleaseView.setOnClickListener(null);
    imgNextReleaseView = null;
  }
}
