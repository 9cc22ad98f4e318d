package com.garnolix.android.cmkpy.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the invoice data out of a Vista print stream: "~"-separated key=value fields, where the
 * txtHASH field packs "|"-separated KEY=VALUE pairs (TIMBRADO_NO, FEC_INI_VIG, FEC_FIN_VIG, RUC,
 * CINEMA, DIRECCION, FACTURA, TRANS_NO, FORMA_PAGO). A missing key reads as null.
 */
public class DecodePrintStream {

    private final Map<String, String> invoice = new HashMap<>();

    public DecodePrintStream(String printStream) {
        Map<String, String> fields = split(printStream, "~");
        if (fields.containsKey("txtHASH")) {
            invoice.putAll(split(fields.get("txtHASH"), "\\|"));
        }
    }

    private static Map<String, String> split(String text, String separator) {
        Map<String, String> values = new HashMap<>();
        for (String item : text.split(separator)) {
            int equals = item.indexOf('=');
            if (equals > 0) {
                values.put(item.substring(0, equals), item.substring(equals + 1));
            }
        }
        return values;
    }

    public String getTimbradoNo() {
        return invoice.get("TIMBRADO_NO");
    }

    public String getStartDate() {
        return invoice.get("FEC_INI_VIG");
    }

    public String getFinishDate() {
        return invoice.get("FEC_FIN_VIG");
    }

    public String getRUC() {
        return invoice.get("RUC");
    }

    public String getCinema() {
        return invoice.get("CINEMA");
    }

    public String getAddress() {
        return invoice.get("DIRECCION");
    }

    public String getBill() {
        return invoice.get("FACTURA");
    }

    public String getTransactionNumber() {
        return invoice.get("TRANS_NO");
    }

    /** The payment condition printed on the invoice. */
    public String getPaymentTest() {
        return invoice.get("FORMA_PAGO");
    }
}
