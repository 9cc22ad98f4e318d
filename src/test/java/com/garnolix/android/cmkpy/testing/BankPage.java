package com.garnolix.android.cmkpy.testing;

import android.webkit.WebView;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user at the bank's page: Robolectric's WebView loads nothing, so this submits the form of the
 * page framed in the HTML the app loaded, and hands the address the bank sends the page to back to
 * the app's WebViewClient, as the WebView does.
 */
public final class BankPage {

    private static final Pattern FRAME = Pattern.compile("iframe src=\"([^\"]+)\"");
    private static final Pattern TARGET = Pattern.compile("<a href=\"([^\"]+)\" target=\"_top\"");

    public static void submit(WebView web, String cardNumber, String action) throws Exception {
        Matcher frame = FRAME.matcher(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
        if (!frame.find()) {
            throw new AssertionError("no bank page in the HTML the app loaded");
        }
        HttpURLConnection post = (HttpURLConnection) new URL(frame.group(1)).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("number=" + cardNumber + "&expiry=12%2F30&cvv=123&action=" + action)
                .getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = post.getInputStream()) {
            in.transferTo(page);
        }
        Matcher target = TARGET.matcher(page.toString(StandardCharsets.UTF_8.name()));
        if (!target.find()) {
            throw new AssertionError("the bank page sent nowhere: " + page);
        }
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, target.group(1).replace("&amp;", "&"));
    }
}
