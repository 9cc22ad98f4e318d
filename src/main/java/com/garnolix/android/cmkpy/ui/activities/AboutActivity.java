/*
 * Shows the about screen. On creation it fills the version label from the app's version name and
 * code and logs a page view. Tapping the link label opens a fixed web address with an ACTION_VIEW
 * intent, so a browser app handles it.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

public class AboutActivity extends NewBaseActivity {


    @BindView(R.id.lab_version)
    TextView mLabVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Acerca de", this);
    }

    private void initViews() {
        // Name and code are joined with no separator, so a name of 3.2 and a code of 41 display as
        // Versión 3.241.
        mLabVersion.setText(String.format("%s%s%s", "Versión ", Util.getAppVersionName(this), Util.getAppVersionCode(this)));
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @OnClick(R.id.lab_url)
    void openUrl() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.studio.example"));
        startActivity(i);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }
}
