/*
 * Connects ScheduleSuggestionDialog's view fields to the views in its inflated layout, routes
 * lab_close clicks to closeDialog and lab_skip clicks to skip, and undoes all of this in unbind.
 * The constructor must run once per inflated view tree, and unbind at most once afterwards.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class ScheduleSuggestionDialog_ViewBinding implements Unbinder {
  private ScheduleSuggestionDialog target;

  /**
   * Kept only so unbind can remove the close listener.
   */
  private View view7f090115;

  private View view7f0901b9;

  @UiThread
  public ScheduleSuggestionDialog_ViewBinding(final ScheduleSuggestionDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has another type. Binding therefore fails at once rather than leaving a null field.
    target.mLabFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mLabFilmTitle'", TextView.class);
    target.mLabFilmTeather = Utils.findRequiredViewAsType(source, R.id.lab_film_teather, "field 'mLabFilmTeather'", TextView.class);
    target.mLabFilmDate = Utils.findRequiredViewAsType(source, R.id.lab_film_date, "field 'mLabFilmDate'", TextView.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mPanelSessions = Utils.findRequiredViewAsType(source, R.id.panel_sessions, "field 'mPanelSessions'", LinearLayout.class);
    target.mImgXD = Utils.findRequiredViewAsType(source, R.id.img_xd, "field 'mImgXD'", ImageView.class);
    target.mImgDBOX = Utils.findRequiredViewAsType(source, R.id.img_dbox, "field 'mImgDBOX'", ImageView.class);
    target.mChk = Utils.findRequiredViewAsType(source, R.id.chk, "field 'mChk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.lab_close, "method 'closeDialog'");
    view7f090115 = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap cannot dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_skip, "method 'skip'");
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleSuggestionDialog target = this.target;
    // A second unbind throws instead of silently passing. Clearing target before the fields are
    // nulled is what marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabFilmTitle = null;
    target.mLabFilmTeather = null;
    target.mLabFilmDate = null;
    target.mImgFilm = null;
    target.mPanelSessions = null;
    target.mImgXD = null;
    target.mImgDBOX = null;
    target.mChk = null;

    // Removing the listeners stops clicks on views that outlive the binding from reaching the
    // dialog.
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
  }
}
