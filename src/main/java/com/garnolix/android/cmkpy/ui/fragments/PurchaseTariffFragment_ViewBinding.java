/*
 * Binds the purchase tariff screen's film header, format panel, format tabs and ticket pager to
 * PurchaseTariffFragment's fields, and clears them again on unbind.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

/**
 * The constructor fills the target's fields and unbind empties them, so the fields hold views only
 * between these two calls.
 */
public class PurchaseTariffFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; unbind uses null to tell that the bindings were
   * already cleared.
   */
  private PurchaseTariffFragment target;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view has another
   * type, so the layout must contain all seven views.
   */
  public PurchaseTariffFragment_ViewBinding(PurchaseTariffFragment target, View source) {
    this.target = target;

    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.panel_c_format, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_format, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_ticket, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PurchaseTariffFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so a second unbind throws instead of
    // clearing twice, and the fragment keeps no views after its view is destroyed.
    this.target = null;

    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.tabLayout = null;
    target.pager = null;
  }
}
