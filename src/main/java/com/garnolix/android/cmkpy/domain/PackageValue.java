/*
 * Pairs a discount description with a discount message, both fixed at construction since no
 * setters are declared.
 */
package com.garnolix.android.cmkpy.domain;

public class PackageValue {
    private String discount_description;
    private String discount_message;

    public PackageValue(String discount_description, String discount_message) {
        this.discount_description = discount_description;
        this.discount_message = discount_message;
    }
}
