/*
 * Base payment request holding a command name and a merchant, with the language preset to "es".
 */
package com.garnolix.android.cmkpy.domain;

public class BaseRequestPay {

    private String command;
    private String language = "es";
    private Merchant merchant;

    public BaseRequestPay(String command, Merchant merchant) {
        this.command = command;
        this.merchant = merchant;
    }
}
