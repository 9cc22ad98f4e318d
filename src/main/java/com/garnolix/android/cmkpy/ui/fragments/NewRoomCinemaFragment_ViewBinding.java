/*
 * Binds the layouts, labels and images of the new cinema room fragment into its fields and
 * releases them on unbind. The constructor assigns seventeen views, each a required lookup with a
 * type check, so a missing id or wrong widget class fails when binding rather than later. No click
 * listeners are set here, so unbind only has to null the fragment's fields, and it throws if
 * called a second time.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class NewRoomCinemaFragment_ViewBinding implements Unbinder {
  private NewRoomCinemaFragment target;

  /**
   * The source view must contain all seventeen ids; the fields are set in one pass before the
   * fragment uses any of them.
   */
  public NewRoomCinemaFragment_ViewBinding(NewRoomCinemaFragment target, View source) {
    this.target = target;

    target.mLinearChairs = Utils.findRequiredViewAsType(source, R.id.linear_chair, "field 'mLinearChairs'", LinearLayout.class);
    target.mLabChairsSelected = Utils.findRequiredViewAsType(source, R.id.lab_chairs, "field 'mLabChairsSelected'", TextView.class);
    target.mPanelRelativeChairs = Utils.findRequiredViewAsType(source, R.id.relative_chairs, "field 'mPanelRelativeChairs'", RelativeLayout.class);
    // These three labels are checked against the app's own views.TextView class, while the other
    // text fields use android.widget.TextView, so each field's declared type must match the class
    // named here.
    target.mFilmTitle = Utils.findRequiredViewAsType(source, R.id.lab_film_title, "field 'mFilmTitle'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", com.garnolix.android.cmkpy.ui.views.TextView.class);
    target.mPanelFormat = Utils.findRequiredViewAsType(source, R.id.pnl_format, "field 'mPanelFormat'", LinearLayout.class);
    target.mFilmImage = Utils.findRequiredViewAsType(source, R.id.img_film, "field 'mFilmImage'", ImageView.class);
    target.textMapBanner = Utils.findRequiredViewAsType(source, R.id.text_map_banner, "field 'textMapBanner'", TextView.class);
    target.txtMessageDistancing = Utils.findRequiredViewAsType(source, R.id.lab_message_distancing, "field 'txtMessageDistancing'", TextView.class);
    target.contentDistancing = Utils.findRequiredViewAsType(source, R.id.content_distancing, "field 'contentDistancing'", ConstraintLayout.class);
    target.contentDistancingMoreRead = Utils.findRequiredViewAsType(source, R.id.content_distancing_more_read, "field 'contentDistancingMoreRead'", ConstraintLayout.class);
    target.labUpdateLess = Utils.findRequiredViewAsType(source, R.id.lab_update_less, "field 'labUpdateLess'", TextView.class);
    target.labUpdateMore = Utils.findRequiredViewAsType(source, R.id.lab_update_more, "field 'labUpdateMore'", TextView.class);
    target.imageHelp = Utils.findRequiredViewAsType(source, R.id.imgHelp, "field 'imageHelp'", ImageView.class);
    target.imgHelpOne = Utils.findRequiredViewAsType(source, R.id.imgHelpOne, "field 'imgHelpOne'", ImageView.class);
    target.mImgGesture = Utils.findRequiredViewAsType(source, R.id.img_gesture_zoom, "field 'mImgGesture'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewRoomCinemaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing again.
    this.target = null;

    // After this the fragment holds no reference to the old layout and must not use these fields
    // until a new binding sets them again.
    target.mLinearChairs = null;
    target.mLabChairsSelected = null;
    target.mPanelRelativeChairs = null;
    target.mFilmTitle = null;
    target.mLabTheater = null;
    target.mLabDate = null;
    target.mPanelFormat = null;
    target.mFilmImage = null;
    target.textMapBanner = null;
    target.txtMessageDistancing = null;
    target.contentDistancing = null;
    target.contentDistancingMoreRead = null;
    target.labUpdateLess = null;
    target.labUpdateMore = null;
    target.imageHelp = null;
    target.imgHelpOne = null;
    target.mImgGesture = null;
  }
}
