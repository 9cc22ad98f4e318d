/*
 * Connects the synopsis fragment to its layout. The constructor looks up six required text views
 * by ID, checks their type and stores them in the fragment's fields. unbind later sets each of
 * those fields back to null so the fragment no longer refers to the views.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class SynopsisFragment_ViewBinding implements Unbinder {
  private SynopsisFragment target;

  @UiThread
  public SynopsisFragment_ViewBinding(SynopsisFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing from the view or
    // has the wrong type, so a layout change must keep all six IDs.
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'mLabTitle'", TextView.class);
    target.mLabRanking = Utils.findRequiredViewAsType(source, R.id.film_ranking, "field 'mLabRanking'", TextView.class);
    target.mLabGenre = Utils.findRequiredViewAsType(source, R.id.lab_genre, "field 'mLabGenre'", TextView.class);
    target.mLabDuration = Utils.findRequiredViewAsType(source, R.id.lab_duration, "field 'mLabDuration'", TextView.class);
    target.mLabReleaseDate = Utils.findRequiredViewAsType(source, R.id.release_date, "field 'mLabReleaseDate'", TextView.class);
    target.mLabSynopsis = Utils.findRequiredViewAsType(source, R.id.lab_synopsis, "field 'mLabSynopsis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SynopsisFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabTitle = null;
    target.mLabRanking = null;
    target.mLabGenre = null;
    target.mLabDuration = null;
    target.mLabReleaseDate = null;
    target.mLabSynopsis = null;
  }
}
