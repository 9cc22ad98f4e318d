/*
 * Connects the four views of a film-list row holder to their layout ids and releases them again.
 * The constructor looks up each view in the row by id and assigns it to the holder's field. unbind
 * sets those fields back to null, so the holder no longer keeps the row's views.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class FilmsInTheaterAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private FilmsInTheaterAdapter.itemViewHolder target;

  public FilmsInTheaterAdapter$itemViewHolder_ViewBinding(FilmsInTheaterAdapter.itemViewHolder target,
      View source) {
    this.target = target;

    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_boceto, "field 'mImgFilm'", ImageView.class);
    target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabTitle'", TextView.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.mFilmRestrictionMovie = Utils.findRequiredViewAsType(source, R.id.film_restriction, "field 'mFilmRestrictionMovie'", TextView.class);
  }

  @Override
  public void unbind() {
    FilmsInTheaterAdapter.itemViewHolder target = this.target;
    // The target is cleared before the fields, so a second call to unbind finds null and throws.
    // Each binding can therefore be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFilm = null;
    target.mLabTitle = null;
    target.mPanelFormats = null;
    target.mFilmRestrictionMovie = null;
  }
}
