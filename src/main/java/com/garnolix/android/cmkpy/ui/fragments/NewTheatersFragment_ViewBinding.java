/*
 * Connects the fragment's city label and theater list to views from the inflated layout, and
 * routes taps on the label to onTheaterClick through a debouncing listener. unbind releases these
 * references and the listener, and it may run only once.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class NewTheatersFragment_ViewBinding implements Unbinder {
  private NewTheatersFragment target;

  private View viewLabTheater;

  public NewTheatersFragment_ViewBinding(final NewTheatersFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lab_city_name, "field 'mLabTheater' and method 'onTheaterClick'");
    target.mLabTheater = Utils.castView(view, R.id.lab_city_name, "field 'mLabTheater'", TextView.class);
    // The label view is kept so unbind can remove its click listener.
    viewLabTheater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTheaterClick();
      }
    });
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewTheatersFragment target = this.target;
    // A second unbind throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTheater = null;
    target.mRecyclerTheaters = null;

    viewLabTheater.setOnClickListener(null);
    viewLabTheater = null;
  }
}
