/*
 * Binds the reservation confirmation form to ReserveConfirmFragment: three text inputs, the film
 * header, the format panel, the terms label and the terms checkbox. unbind clears them again.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.widget.CustomTextInputEditText;

/**
 * Its constructor runs inside ButterKnife.bind in ReserveConfirmFragment.onCreateView, so every
 * field is set before onViewCreated and validData use them.
 */
public class ReserveConfirmFragment_ViewBinding implements Unbinder {

  private ReserveConfirmFragment target;

  /**
   * findRequiredViewAsType throws when an id is absent from source or the view has another type,
   * so fragment_reserve_guest must supply all ten views. Field order does not matter, since each
   * lookup is independent.
   */
  public ReserveConfirmFragment_ViewBinding(ReserveConfirmFragment target, View source) {
    this.target = target;

    target.mTxtName =
        Utils.findRequiredViewAsType(source, R.id.txt_name_client, "field 'mTxtName'",
            CustomTextInputEditText.class);
    target.mTxtEmail =
        Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'",
            CustomTextInputEditText.class);
    target.mTxtPhone =
        Utils.findRequiredViewAsType(source, R.id.txt_phone_client, "field 'mTxtPhone'",
            CustomTextInputEditText.class);
    target.mFilmTitle =
        Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'",
            TextView.class);
    target.mLabTheater =
        Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'",
            TextView.class);
    target.mLabDate =
        Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
    target.mPanelFormat =
        Utils.findRequiredViewAsType(source, R.id.panel_c_format, "field 'mPanelFormat'",
            LinearLayout.class);
    target.mFilmImage =
        Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.mLabTerms =
        Utils.findRequiredViewAsType(source, R.id.lab_contract_consent_message, "field 'mLabTerms'",
            TextView.class);
    target.mChkTermConditions =
        Utils.findRequiredViewAsType(source, R.id.chk_tc_reserve, "field 'mChkTermConditions'",
            CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is taken and the field cleared before the views are nulled. A second call then
    // meets null and throws "Bindings already cleared." instead of touching the fragment again.
    ReserveConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so validData or loadViews would throw a
    // NullPointerException until the fragment is bound again.
    target.mTxtName = null;
    target.mTxtEmail = null;
    target.mTxtPhone = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.mLabTerms = null;
    target.mChkTermConditions = null;
  }
}
