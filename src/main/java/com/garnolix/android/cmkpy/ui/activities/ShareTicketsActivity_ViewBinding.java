/*
 * ButterKnife binding for ShareTicketsActivity: the constructor looks up each annotated view by id
 * under the source view, writes it into the activity's fields and attaches click listeners that
 * forward to onShareClick and addMoreEmail. unbind reverses this, nulling every field and removing
 * both listeners, and may run only once per binding. The base binding handles the parent
 * activity's views, so super runs first when binding and last when unbinding.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity_ViewBinding;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class ShareTicketsActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value here marks the binding as already released.
     */
    private ShareTicketsActivity target;

    /**
     * Keeps the lab_tickets view so unbind can detach its click listener later.
     */
    private View view7f0901c6;

    /**
     * Keeps the lab_add view so unbind can detach its click listener later.
     */
    private View view7f09014d;

    public ShareTicketsActivity_ViewBinding(ShareTicketsActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public ShareTicketsActivity_ViewBinding(final ShareTicketsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error message.
        target.mPanelEmails = Utils.findRequiredViewAsType(source, R.id.panel_mails, "field 'mPanelEmails'", LinearLayout.class);
        target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
        target.mLabTitleFilm = Utils.findRequiredViewAsType(source, R.id.lab_title_film, "field 'mLabTitleFilm'", TextView.class);
        target.mLabTitle = Utils.findRequiredViewAsType(source, R.id.lab_title_code, "field 'mLabTitle'", TextView.class);
        target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
        target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
        target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
        // lab_tickets is both a bound field and a click target, so it is fetched once as a plain
        // View, cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.lab_tickets, "field 'mLabTickets' and method 'onShareClick'");
        target.mLabTickets = Utils.castView(view, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
        view7f0901c6 = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not
        // run onShareClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        target.mLabTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'mLabTotal'", TextView.class);
        // lab_add has no field in the activity; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.lab_add, "method 'addMoreEmail'");
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMoreEmail();
            }
        });
    }

    @Override
    public void unbind() {
        ShareTicketsActivity target = this.target;
        // A second unbind call throws here, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPanelEmails = null;
        target.mPanelFormats = null;
        target.mLabTitleFilm = null;
        target.mLabTitle = null;
        target.mLabCode = null;
        target.mLabDate = null;
        target.mLabTheater = null;
        target.mLabTickets = null;
        target.mLabTotal = null;

        // Detaching the listeners drops the anonymous classes that hold a reference to the
        // activity.
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;

        super.unbind();
    }
}
