package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.util.Util;

/**
 * Shows the brand's social page inside the app; its address is the setting url_facebook_page.
 */
public class WebViewActivity extends NewBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Facebook");
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Util.getKeyFromDatabase("url_facebook_page"));
    }
}
