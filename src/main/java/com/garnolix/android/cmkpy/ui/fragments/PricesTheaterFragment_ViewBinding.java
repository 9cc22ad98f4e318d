/*
 * Binds the fragment's price WebView from the inflated layout, failing if the view is missing, and
 * clears that reference on unbind. A second unbind throws.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class PricesTheaterFragment_ViewBinding implements Unbinder {
  private PricesTheaterFragment target;

  public PricesTheaterFragment_ViewBinding(PricesTheaterFragment target, View source) {
    this.target = target;

    target.mWebviewPrices = Utils.findRequiredViewAsType(source, R.id.webview_prices, "field 'mWebviewPrices'", WebView.class);
  }

  @Override
  public void unbind() {
    PricesTheaterFragment target = this.target;
    // Because target is cleared just below, any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebviewPrices = null;
  }
}
