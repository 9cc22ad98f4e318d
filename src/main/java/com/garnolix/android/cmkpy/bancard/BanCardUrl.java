/*
 * Holds a serializable status string and reports a saved card only when it exactly equals
 * "add_new_card_success"; a null status gives false.
 */
package com.garnolix.android.cmkpy.bancard;

import java.io.Serializable;

public class BanCardUrl implements Serializable {
    private String status;

    public boolean isCardSavedSuccessfully() {
        return "add_new_card_success".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
