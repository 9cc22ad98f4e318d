/*
 * Binds and releases the five view fields of a CardsAdapter card row holder. The constructor looks
 * up each field by view id inside the row view and casts it to the declared widget type.
 * Utils.findRequiredViewAsType fails when a required id is absent, so the item_card layout must
 * contain all five ids. unbind nulls the same fields so the holder no longer refers to the views.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class CardsAdapter$itemViewHolder_ViewBinding implements Unbinder {
  private CardsAdapter.itemViewHolder target;

  public CardsAdapter$itemViewHolder_ViewBinding(CardsAdapter.itemViewHolder target, View source) {
    this.target = target;

    target.mLabCardName = Utils.findRequiredViewAsType(source, R.id.lab_card_name, "field 'mLabCardName'", TextView.class);
    target.mLabCardNumber = Utils.findRequiredViewAsType(source, R.id.lab_card_number, "field 'mLabCardNumber'", TextView.class);
    target.mImgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'mImgCard'", ImageView.class);
    target.mChkCardSelected = Utils.findRequiredViewAsType(source, R.id.chk_card_selected, "field 'mChkCardSelected'", CheckBox.class);
    target.mPanelCard = Utils.findRequiredViewAsType(source, R.id.panel_card, "field 'mPanelCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardsAdapter.itemViewHolder target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabCardName = null;
    target.mLabCardNumber = null;
    target.mImgCard = null;
    target.mChkCardSelected = null;
    target.mPanelCard = null;
  }
}
