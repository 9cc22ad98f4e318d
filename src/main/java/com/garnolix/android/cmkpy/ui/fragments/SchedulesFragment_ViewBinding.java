/*
 * Connects a SchedulesFragment's views to its fields and click handlers, and later disconnects
 * them. The constructor looks up each required view in the inflated source view and assigns it to
 * the fragment. It installs debouncing click listeners that forward to subscribeNotifications and
 * playTrailer. It keeps the two clicked views in its own fields so that unbind can detach their
 * listeners. unbind may run only once; a second call throws IllegalStateException.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class SchedulesFragment_ViewBinding implements Unbinder {
  private SchedulesFragment target;

  /**
   * Kept only so unbind can remove the click listener after the fragment's own field has been
   * cleared.
   */
  private View buttonGetNotificationsView;

  private View playTrailerView;

  public SchedulesFragment_ViewBinding(final SchedulesFragment target, View source) {
    this.target = target;

    View view;
    // Butterknife puts the description string into the error it raises when this id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.lab_get_notifications, "field 'buttonGetNotifications' and method 'subscribeNotifications'");
    target.buttonGetNotifications = view;
    buttonGetNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeNotifications();
      }
    });
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'mFilmTitle'", TextView.class);
    target.mFilmGenre = Utils.findRequiredViewAsType(source, R.id.lab_genre, "field 'mFilmGenre'", TextView.class);
    target.mFilmDuration = Utils.findRequiredViewAsType(source, R.id.lab_duration, "field 'mFilmDuration'", TextView.class);
    target.mFilmRanking = Utils.findRequiredViewAsType(source, R.id.film_ranking, "field 'mFilmRanking'", TextView.class);
    target.mFilmRestrictionMovie = Utils.findRequiredViewAsType(source, R.id.film_restriction, "field 'mFilmRestrictionMovie'", TextView.class);
    target.mRecyclerTheaters = Utils.findRequiredViewAsType(source, R.id.recycler_theaters, "field 'mRecyclerTheaters'", RecyclerView.class);
    target.mDatesGroup = Utils.findRequiredViewAsType(source, R.id.rb_group_dates, "field 'mDatesGroup'", RadioGroup.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mPanelNoSchedules = Utils.findRequiredViewAsType(source, R.id.panel_noschedules, "field 'mPanelNoSchedules'", LinearLayout.class);
    target.mPanelSchedules = Utils.findRequiredViewAsType(source, R.id.panel_schedules, "field 'mPanelSchedules'", LinearLayout.class);
    target.mPanelSubscribed = Utils.findRequiredViewAsType(source, R.id.panel_subscribed, "field 'mPanelSubscribed'", LinearLayout.class);
    // img_play has no fragment field and only gets a click listener, so this binding object is the
    // only holder of the view.
    view = Utils.findRequiredView(source, R.id.img_play, "method 'playTrailer'");
    playTrailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playTrailer();
      }
    });
  }

  @Override
  public void unbind() {
    SchedulesFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGetNotifications = null;
    target.mFilmTitle = null;
    target.mFilmGenre = null;
    target.mFilmDuration = null;
    target.mFilmRanking = null;
    target.mFilmRestrictionMovie = null;
    target.mRecyclerTheaters = null;
    target.mDatesGroup = null;
    target.mImgFilm = null;
    target.mPanelNoSchedules = null;
    target.mPanelSchedules = null;
    target.mPanelSubscribed = null;

    // Removing the listeners drops the anonymous classes, which still hold the fragment captured
    // in the constructor.
    buttonGetNotificationsView.setOnClickListener(null);
    buttonGetNotificationsView = null;
    playTrailerView.setOnClickListener(null);
    playTrailerView = null;
  }
}
