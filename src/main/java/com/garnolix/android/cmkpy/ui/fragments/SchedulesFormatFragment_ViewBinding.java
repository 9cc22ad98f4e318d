/*
 * Binds the fragment's date radio group and theaters RecyclerView from the inflated root, failing
 * when a view is missing or has the wrong type, and clears both fields again on unbind.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class SchedulesFormatFragment_ViewBinding implements Unbinder {
  private SchedulesFormatFragment target;

  public SchedulesFormatFragment_ViewBinding(SchedulesFormatFragment target, View source) {
    this.target = target;

    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SchedulesFormatFragment target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
  }
}
