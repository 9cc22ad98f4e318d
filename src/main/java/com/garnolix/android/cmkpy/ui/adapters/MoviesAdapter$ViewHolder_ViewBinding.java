/*
 * Connects a MoviesAdapter.ViewHolder to its row layout. The constructor looks up the image and
 * card views by id into the holder's fields and loads the placeholder drawable from the row's
 * context, and unbind later releases the view references.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class MoviesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoviesAdapter.ViewHolder target;

  public MoviesAdapter$ViewHolder_ViewBinding(MoviesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mImgFilm'", ImageView.class);
    target.mCardMovie = Utils.findRequiredViewAsType(source, R.id.card_film, "field 'mCardMovie'", CardView.class);
    target.placeHolder = ContextCompat.getDrawable(source.getContext(), R.drawable.placeholder_film_page);
  }

  @Override
  public void unbind() {
    MoviesAdapter.ViewHolder target = this.target;
    // unbind works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFilm = null;
    target.mCardMovie = null;
  }
}
