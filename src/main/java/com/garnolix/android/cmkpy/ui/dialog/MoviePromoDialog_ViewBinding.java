/*
 * Connects MoviePromoDialog to its layout. It stores the film image, title, category and buy views
 * on the dialog and forwards clicks on the buy and skip views to onBuyClick and onSkip through
 * debounced listeners. unbind nulls the four fields, detaches both listeners, and throws if it is
 * called twice.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class MoviePromoDialog_ViewBinding implements Unbinder {
  private MoviePromoDialog target;

  private View view2131296594;

  private View view2131296697;

  public MoviePromoDialog_ViewBinding(final MoviePromoDialog target, View source) {
    this.target = target;

    View view;
    target.mLabFilm = Utils.findRequiredViewAsType(source, R.id.film_title, "field 'mLabFilm'", TextView.class);
    target.mImgFilm = Utils.findRequiredViewAsType(source, R.id.film_image, "field 'mImgFilm'", ImageView.class);
    target.mLabMovieCat = Utils.findRequiredViewAsType(source, R.id.lab_movie_cat, "field 'mLabMovieCat'", TextView.class);
    // The buy view serves as both a field and a click target, so it is found once and then cast
    // separately; castView throws if it is not the custom TextView.
    view = Utils.findRequiredView(source, R.id.lab_buy, "field 'mLabBuy' and method 'onBuyClick'");
    target.mLabBuy = Utils.castView(view, R.id.lab_buy, "field 'mLabBuy'", TextView.class);
    // Keeping the found view lets unbind remove its listener even though mLabBuy is nulled before
    // that.
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lab_skip, "method 'onSkip'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  public void unbind() {
    MoviePromoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabFilm = null;
    target.mImgFilm = null;
    target.mLabMovieCat = null;
    target.mLabBuy = null;

    // Detaching the listeners ends the references the anonymous classes hold to the dialog.
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}
