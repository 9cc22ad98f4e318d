/*
 * Lets the user pick a city from a list passed in the intent and returns it to the caller. The
 * cities are shown in a vertical RecyclerView with a custom divider. Choosing one puts the name in
 * the result under IS_FROM_LOGIN with RESULT_OK and finishes.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.CitiesAdapter;

import java.util.ArrayList;

public class ChangeTheaterActivity extends NewBaseActivity implements CitiesAdapter.onClickListener {

    /**
     * Same extra key string as ChooseCityActivity.PARAM_CITIES, so either screen reads a list put
     * under that key.
     */
    public static final String PARAM_CITIES = "ChooseCityActivity_CitiesList";
    CitiesAdapter mCitiesAdapter;
    private ArrayList<String> mCitiesList;
    @BindView(R.id.recycler_cities)
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is shown in the order received; unlike the city chooser, nothing here sorts it.
        mCitiesList = getIntent().getStringArrayListExtra(PARAM_CITIES);
        setToolbarTitle(getString(R.string.title_change_theater));
        initViews();
    }

    private void initViews() {
        mCitiesAdapter = new CitiesAdapter(this, mCitiesList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mCitiesAdapter);
    }

    @Override
    public void onCitySelected(String cityName) {
        Intent intent = new Intent();
        // The caller reads the chosen name from the result under this key; no preferences or
        // events are updated here.
        intent.putExtra("IS_FROM_LOGIN", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_theater;
    }
}
