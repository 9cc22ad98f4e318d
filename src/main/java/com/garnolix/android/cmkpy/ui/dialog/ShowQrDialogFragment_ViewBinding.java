/*
 * Connects ShowQrDialogFragment's view fields and buy button to its inflated layout, and undoes
 * that connection. The constructor finds each id in source, requiring it to be present and of the
 * stated type, and stores it in the fragment. It also gives btn_buy a debouncing listener that
 * calls onBuyClick. unbind nulls those fields, removes the listener and may run only once.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

public class ShowQrDialogFragment_ViewBinding implements Unbinder {
    private ShowQrDialogFragment target;
    /**
     * Kept so unbind can detach the click listener later.
     */
    private View buyView;

    public ShowQrDialogFragment_ViewBinding(final ShowQrDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has another type; the quoted text names the field in that
        // error.
        target.mImgQR = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mImgQR'", ImageView.class);
        target.mPanelFormats = Utils.findRequiredViewAsType(source, R.id.panel_formats, "field 'mPanelFormats'", LinearLayout.class);
        target.labTotal = Utils.findRequiredViewAsType(source, R.id.lab_total, "field 'labTotal'", TextView.class);
        target.labticketType = Utils.findRequiredViewAsType(source, R.id.lab_ticket_type, "field 'labticketType'", TextView.class);
        target.mLabCode = Utils.findRequiredViewAsType(source, R.id.lab_code, "field 'mLabCode'", TextView.class);
        target.labOrderId = Utils.findRequiredViewAsType(source, R.id.lab_order_id, "field 'labOrderId'", TextView.class);
        target.mLabDate = Utils.findRequiredViewAsType(source, R.id.lab_date, "field 'mLabDate'", TextView.class);
        target.mLabTheater = Utils.findRequiredViewAsType(source, R.id.lab_theater, "field 'mLabTheater'", TextView.class);
        target.mLabTickets = Utils.findRequiredViewAsType(source, R.id.lab_tickets, "field 'mLabTickets'", TextView.class);
        target.mLabFilmName = Utils.findRequiredViewAsType(source, R.id.lab_film_name, "field 'mLabFilmName'", TextView.class);
        target.labRoom = Utils.findRequiredViewAsType(source, R.id.lab_room, "field 'labRoom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
        buyView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
        // call onBuyClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShowQrDialogFragment target = this.target;
        // The first call clears target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgQR = null;
        target.mPanelFormats = null;
        target.labTotal = null;
        target.labticketType = null;
        target.mLabCode = null;
        target.labOrderId = null;
        target.mLabDate = null;
        target.mLabTheater = null;
        target.mLabTickets = null;
        target.mLabFilmName = null;
        target.labRoom = null;

        // Removing the listener stops the button from holding a reference to the fragment after
        // unbind.
        buyView.setOnClickListener(null);
        buyView = null;
    }
}
