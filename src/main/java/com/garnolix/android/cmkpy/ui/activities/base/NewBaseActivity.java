/*
 * Sets up every screen built on it: onCreate injects the shared services, builds the API client
 * from the network module, inflates the subclass layout, binds the toolbar views and installs the
 * toolbar as the action bar with the subclass's up-arrow choice. A progress dialog that cannot be
 * cancelled is created there and backs showLoading and dismissLoading, and onDestroy closes it
 * again. The lifecycle callbacks keep two flags. One is true between onResume and onPause, the
 * other from the end of onCreate until onDestroy, and showDialogOnTop reads both before it adds a
 * dialog.
 */
package com.garnolix.android.cmkpy.ui.activities.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.net.CinemarkApi;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Base for screens with the app toolbar: a subclass gives its layout (which holds the toolbar
 * and its title) and whether the up arrow shows. Its views are bound after the layout is set.
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    @Inject
    protected NetworkModule mNetworkModule;
    @Inject
    protected DaoSession daoSession;
    @Inject
    protected FirebaseAnalytics mAnalytics;
    @Inject
    protected ImageLoader imageLoader;
    @Inject
    protected ImageLoaderBillboard imageLoaderBillboard;
    /**
     * Built in onCreate from the injected network module, so it is null until onCreate has run.
     */
    protected CinemarkApi mCinemarkApi;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;

    protected boolean activityIsVisible;
    private boolean activityIsCreated;
    private ProgressDialog pd;

    protected abstract int getLayoutResource();

    protected abstract boolean displayHomeAsUp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the next line reads mNetworkModule, which stays null
        // until the component fills it.
        CinemarkApplication.getComponent().injectBaseActivity(this);
        mCinemarkApi = mNetworkModule.provideApi();
        // The layout must be set before binding, since the binder looks the toolbar views up in it
        // and fails if they are missing.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        // getSupportActionBar returns the toolbar only after this call, and the two lines below
        // rely on that.
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the title is shown in mToolbarTitle through
        // setToolbarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp());
        pd = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        // It cannot be cancelled, so back does not close the loading dialog; only dismissLoading
        // or onDestroy do.
        pd.setCancelable(false);
        activityIsCreated = true;
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public void showLoading(String message) {
        pd.setMessage(message);
        pd.show();
    }

    public void dismissLoading() {
        pd.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home, which is sent down the same path as the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityIsCreated = false;
        // Closing the progress dialog here keeps it from outliving the activity window it was
        // created with.
        pd.dismiss();
    }

    /**
     * Shows the dialog even after the state was saved, as long as the activity is alive.
     */
    protected void showDialogOnTop(DialogFragment dialog) {
        // The dialog is added with no tag, so it cannot be looked up later by tag; the flags only
        // stop the add once onDestroy has run.
        if (activityIsVisible || activityIsCreated) {
            getSupportFragmentManager().beginTransaction().add(dialog, null)
                    .commitAllowingStateLoss();
        }
    }
}
