/*
 * Shows a bank payment's confirmation as one multiline text, read from a serializable extra.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.responses.Confirmation;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;

/**
 * Read-only receipt of a bank payment: the confirmation the bank returned for the operation.
 */
public class PaymentBanCardDetailActivity extends NewBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_bancard_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Detalle del pago");
        // The extra must be present under this key and must be a Confirmation, or the cast or the
        // getter calls fail. Each getter's value is concatenated as it is, so a null field shows
        // as the word null.
        Confirmation confirmation = (Confirmation) getIntent().getExtras().getSerializable("key_object_confirmation");
        ((TextView) findViewById(R.id.lab_detail)).setText(
                "Pedido: " + confirmation.getShopProcessId()
                        + "\nMonto: " + confirmation.getAmount() + " " + confirmation.getCurrency()
                        + "\nAutorización: " + confirmation.getAuthorizationNumber()
                        + "\nTicket: " + confirmation.getTicketNumber()
                        + "\nRespuesta: " + confirmation.getResponseDescription() + " (" + confirmation.getResponseCode() + ")");
    }
}
