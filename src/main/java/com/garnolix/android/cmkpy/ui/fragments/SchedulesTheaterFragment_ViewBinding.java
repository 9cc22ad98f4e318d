/*
 * Connects a schedules-by-theater fragment to its layout. The constructor finds the theaters list
 * and the dates radio group in the given view and stores them in the fragment's fields. Later,
 * unbind nulls those fields so the fragment stops referring to the views.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class SchedulesTheaterFragment_ViewBinding implements Unbinder {
  private SchedulesTheaterFragment target;

  @UiThread
  public SchedulesTheaterFragment_ViewBinding(SchedulesTheaterFragment target, View source) {
    this.target = target;

    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters,
        "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulesTheaterFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
  }
}
