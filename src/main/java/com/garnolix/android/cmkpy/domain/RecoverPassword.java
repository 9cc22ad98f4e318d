package com.garnolix.android.cmkpy.domain;

/**
 * Password-reset request: the member e-mail with the reset link settings.
 */
public class RecoverPassword {
    private String Email;
    private EmailData EmailData = new EmailData();

    public RecoverPassword(String email) {
        Email = email;
    }
}
