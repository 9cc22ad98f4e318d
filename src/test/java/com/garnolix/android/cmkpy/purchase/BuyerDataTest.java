/*
 * Walks the payment step's checks one at a time. Each attempt to pay stops on the first problem
 * found; fixing it and paying again surfaces the next. The order is terms, name, email, phone,
 * then the company tax number. Only then is the bank page shown. pay holds the payment step view
 * set at the start; pay() spaces each attempt three simulated seconds after the last.
 */
package com.garnolix.android.cmkpy.purchase;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** The buyer's data the payment step checks before the bank is called. */
public class BuyerDataTest extends PurchaseSteps {

    private View pay;

    private void pay() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        next();
    }

    /**
     * It returns null when the field carries no error.
     */
    private String error(int field) {
        CharSequence error = ((TextView) pay.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private void type(int field, String text) {
        ((TextView) pay.findViewById(field)).setText(text);
    }

    @Test
    public void eachMissingOrWrongFieldStopsThePayment() throws Exception {
        pay = toPayment();
        next();
        // The payment method is confirmed in its dialog before any attempt is made.
        step("PaymentTypeDialogFragment").getView().findViewById(R.id.lab_confirm_payment_method).performClick();
        ShadowLooper.idleMainLooper();
        pay();
        // Unchecked terms are reported by a toast, before any field is checked.
        assertEquals(purchase.getString(R.string.msg_required_terms_and_conditions), ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.chkTermConditions)).setChecked(true);
        pay();
        assertEquals(purchase.getString(R.string.msg_required_name), error(R.id.txtNames));
        type(R.id.txtNames, "Ana");
        // The last name is filled together with the name, so it never shows as the stopping field
        // here.
        type(R.id.txtLastname, "Gómez");
        // An address with no domain suffix fails the email check.
        type(R.id.txtEmailPurchase, "ana@example");
        pay();
        assertEquals(purchase.getString(R.string.msg_valid_email), error(R.id.txtEmailPurchase));
        type(R.id.txtEmailPurchase, "ana@example.com");
        pay();
        assertEquals(purchase.getString(R.string.msg_required_phone), error(R.id.txtPhoneNumber));
        type(R.id.txtPhoneNumber, "0981000001");
        // an invoice to a company needs its tax number
        pay.findViewById(R.id.txtCardBill).performClick();
        ShadowLooper.idleMainLooper();
        pay();
        assertEquals(purchase.getString(R.string.msg_required_id), error(R.id.txtNit));
        // The bank page stays hidden while any check fails.
        assertEquals(View.GONE, pay.findViewById(R.id.webViewBanCard).getVisibility());
        type(R.id.txtNit, "80012345-6");
        type(R.id.txtBusinessName, "Cines Ejemplo S.A.");
        pay();
        waitUntil("bank page", () -> pay.findViewById(R.id.webViewBanCard).getVisibility() == View.VISIBLE);
    }
}
