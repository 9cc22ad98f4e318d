/*
 * Lists the format codes passed in the intent and opens format information when one is tapped.
 * onCreate reads the string list, and initViews hands it to a FormatsAdapter whose item clicks
 * come back to this activity through onFormatClick.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.FormatsAdapter;
import com.garnolix.android.cmkpy.util.IntentHelper;

import java.util.ArrayList;

public class FormatsActivity extends NewBaseActivity implements FormatsAdapter.OnItemClickListener {

    public static final String PARAM_FORMAT_LIST = "format_list";

    @BindView(R.id.recyclerview_promotions) RecyclerView mRecyclerItems;

    /**
     * Format codes from PARAM_FORMAT_LIST; they must be read before initViews passes them to the
     * adapter.
     */
    ArrayList<String> formats;

    FormatsAdapter mFormatsAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_formats;
    }

    @Override
    protected boolean displayHomeAsUp(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lab_formats));
        formats = getIntent().getExtras().getStringArrayList(PARAM_FORMAT_LIST);
        initViews();
    }

    private void initViews() {
        mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the activity's imageLoader, and the click listener is registered
        // before the adapter is attached to the list.
        mFormatsAdapter = new FormatsAdapter(this, this.imageLoader);
        mFormatsAdapter.setItems(formats);
        mFormatsAdapter.setOnItemClickListener(this);
        mRecyclerItems.setAdapter(mFormatsAdapter);
    }

    @Override
    public void onFormatClick(String format) {
        // The chosen code is sent in a bundle under the key "format_selected_toshow" to
        // IntentHelper.goToFormatInfo.
        Bundle bundle = new Bundle();
        bundle.putString("format_selected_toshow", format);
        IntentHelper.goToFormatInfo(FormatsActivity.this, bundle);
    }
}
