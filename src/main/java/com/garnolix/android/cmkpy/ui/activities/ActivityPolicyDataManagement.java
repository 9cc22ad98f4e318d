/*
 * Shows the purchase terms followed by the data management policy in a WebView. Both texts are
 * read through Util.getKeyFromDatabase under fixed keys and concatenated into one HTML page in
 * loadTerms, which onCreate calls after clearing the toolbar title.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.util.Util;

/**
 * Permite mostrar la información de los terminos y condiciones.
 */
public class ActivityPolicyDataManagement extends NewBaseActivity {

    @BindView(R.id.webview_content)
    WebView mLabContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("");
        loadTerms();
    }

    /**
     * Método para cargar la información del WebView
    */
    private void loadTerms() {

        // The two texts are joined by a newline, which HTML rendering treats as whitespace, so any
        // visible break must come from markup inside the texts.
        String content = Util.getKeyFromDatabase(this, "msgTermsAndConditionPurchase")
                + "\n" + Util.getKeyFromDatabase(this, "msgDataManagementPolicy");

        WebSettings webSettings = mLabContent.getSettings();
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        mLabContent.loadDataWithBaseURL(null, content, "text/html",
                "utf-8", null);
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_data_management;
    }
}
