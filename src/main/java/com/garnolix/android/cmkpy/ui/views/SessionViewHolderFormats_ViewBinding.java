/*
 * Finds each view of a session row by id in the source view and stores it in the matching holder
 * field. unbind nulls the same fields. It clears its own holder reference first, so it works only
 * once.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class SessionViewHolderFormats_ViewBinding implements Unbinder {
  private SessionViewHolderFormats target;

  public SessionViewHolderFormats_ViewBinding(SessionViewHolderFormats target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // 'labFilmName' in the message.
    target.labFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'labFilmName'", TextView.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.mPanelSessions = Utils.findRequiredViewAsType(source, R.id.panel_sessions, "field 'mPanelSessions'", LinearLayout.class);
    target.labLanguage = Utils.findRequiredViewAsType(source, R.id.lab_language, "field 'labLanguage'", TextViewLight.class);
    target.mFilmRestrictionMovie = Utils.findRequiredViewAsType(source, R.id.film_restriction, "field 'mFilmRestrictionMovie'", TextView.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
  }

  @Override
  public void unbind() {
    SessionViewHolderFormats target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labFilmName = null;
    target.mPanelFormats = null;
    target.mPanelSessions = null;
    target.labLanguage = null;
    target.mFilmRestrictionMovie = null;
    target.mImgFilm = null;
  }
}
