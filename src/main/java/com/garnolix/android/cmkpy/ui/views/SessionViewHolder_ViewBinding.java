/*
 * Binds a session holder's views by id and gives the question icon a debounced click listener that
 * calls the holder's onQuestionClick. The icon view is also kept in a field of this binding, so
 * unbind can detach the listener after nulling the holder's fields. unbind works only once; a
 * second call throws.
 */
package com.garnolix.android.cmkpy.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;

public class SessionViewHolder_ViewBinding implements Unbinder {
  private SessionViewHolder target;

  private View mImgQuestionView;

  public SessionViewHolder_ViewBinding(final SessionViewHolder target, View source) {
    this.target = target;

    View view;
    target.mPanelServices = Utils.findRequiredViewAsType(source, R.id.panel_services, "field 'mPanelServices'", LinearLayout.class);
    target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
    target.mPanelSessions = Utils.findRequiredViewAsType(source, R.id.panel_sessions, "field 'mPanelSessions'", LinearLayout.class);
    // The icon is looked up once as a plain View and then cast. That same View receives the
    // listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.img_question, "field 'mImgQuestion' and method 'onQuestionClick'");
    target.mImgQuestion = Utils.castView(view, R.id.img_question, "field 'mImgQuestion'", ImageView.class);
    mImgQuestionView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one is
    // accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClick();
      }
    });
    target.mLabLanguage = Utils.findRequiredViewAsType(source, R.id.lab_language, "field 'mLabLanguage'", TextViewLight.class);
  }

  @Override
  public void unbind() {
    SessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelServices = null;
    target.mPanelFormats = null;
    target.mPanelSessions = null;
    target.mImgQuestion = null;
    target.mLabLanguage = null;

    // Removing the listener drops the closure, which holds the final target captured in the
    // constructor.
    mImgQuestionView.setOnClickListener(null);
    mImgQuestionView = null;
  }
}
