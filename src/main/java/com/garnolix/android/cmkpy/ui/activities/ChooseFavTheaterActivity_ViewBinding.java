/*
 * ButterKnife binding for the activity: the constructor looks up the toolbar, the recycler and the
 * city label by ID and assigns them to the activity's fields. It also wires the city label and the
 * continue button to onCityClick and onContinueClick. The two clickable views are kept so that
 * unbind can detach their listeners, and unbind also nulls the bound fields.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextViewLight;

public class ChooseFavTheaterActivity_ViewBinding implements Unbinder {
  private ChooseFavTheaterActivity target;

  private View labCitySelectedView;

  private View continueView;

  public ChooseFavTheaterActivity_ViewBinding(ChooseFavTheaterActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseFavTheaterActivity_ViewBinding(final ChooseFavTheaterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    View view;
    // A required lookup throws with the given description if the ID is missing from the layout.
    view = Utils.findRequiredView(source, R.id.lab_city_selected, "field 'mLabCitySelected' and method 'onCityClick'");
    target.mLabCitySelected = Utils.castView(view, R.id.lab_city_selected, "field 'mLabCitySelected'", TextViewLight.class);
    labCitySelectedView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so a double tap does not open two city choosers or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFavTheaterActivity target = this.target;
    // A second unbind fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerTheaters = null;
    target.mLabCitySelected = null;

    labCitySelectedView.setOnClickListener(null);
    labCitySelectedView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
