/*
 * A package-private holder of fixed email values: two URL strings, an alternate-language flag that
 * is off, and a language tag. No accessors are declared.
 */
package com.garnolix.android.cmkpy.domain;

class EmailData {

    private String InternetTicketingResetPasswordUrlFormat = "https://www.movies.example/reset-password?step=validate&code={0}";
    private String InternetTicketingHomeUrl = "https://www.movies.example";
    private boolean IsAltLang = false;
    private String CustomerLanguageTag = "ES";

    public EmailData() {
    }
}
