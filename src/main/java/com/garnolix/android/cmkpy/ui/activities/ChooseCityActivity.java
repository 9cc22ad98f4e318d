/*
 * Shows a searchable, sorted city list and returns the chosen city to the caller. The search box
 * starts with the city passed under IS_FROM_LOGIN and filters the list on every edit. When the
 * caller asked to change the app city and the choice differs, the city is also saved as the
 * favorite and announced on the event bus. Analytics are logged when the caller came from
 * theaters.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.events.Event;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.CitiesAdapter;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.TagginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseCityActivity extends NewBaseActivity implements CitiesAdapter.onClickListener, TextWatcher {

    public static final String PARAM_CHOOSE_CITY_FROM_THEATERS = "choose_from_theaters";
    public static final String PARAM_CITIES = "ChooseCityActivity_CitiesList";
    public static final String PARAM_CITY_CHANGE_CITY = "Change_app_city";

    CitiesAdapter mCitiesAdapter;

    @BindView(R.id.txt_search)
    EditText mTxtSearch;

    private ArrayList<String> mCitiesList;

    @BindView(R.id.recycler_cities)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCitiesList = getIntent().getStringArrayListExtra(PARAM_CITIES);
        setToolbarTitle(getString(R.string.title_change_city));
        initViews();
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Cambiar ciudad", this);
    }

    private void initViews() {
        // The text is set before the listener is attached at the end of initViews, so this prefill
        // does not trigger filter and the list first appears unfiltered.
        mTxtSearch.setText(getIntent().getExtras().getString("IS_FROM_LOGIN"));
        // Sorts the list in place in natural String order, which is case-sensitive, while filter
        // later sorts matches ignoring case.
        Collections.sort(mCitiesList);
        mCitiesAdapter = new CitiesAdapter(this, mCitiesList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mCitiesAdapter);
        mTxtSearch.addTextChangedListener(this);
    }


    private void sendAnalytics(String city) {
        Bundle params = new Bundle();
        params.putString("Ciudad", city);
        params.putString("Tipo", "press_clicked");

        mAnalytics.logEvent("Seleccionar_Ciudad", params);
    }

    @Override
    public void onCitySelected(String cityName) {
        // All three checks must hold: extras exist, the chosen city differs from the starting one,
        // and the caller passed PARAM_CITY_CHANGE_CITY. Picking the current city again saves
        // nothing and posts no event.
        if (getIntent().getExtras() != null && !getIntent().getExtras().getString("IS_FROM_LOGIN").equals(cityName) && getIntent().getExtras().containsKey(PARAM_CITY_CHANGE_CITY)) {
            TagginUtil.screenTaggingFirebaseContent("button", cityName, this);
            SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", cityName);
            CinemarkApplication.getEventBus().post(new Event.onCityChanged(cityName));
        }
        // Independent of the check above; only the presence of the key matters, not its value.
        if (getIntent().getExtras().containsKey(PARAM_CHOOSE_CITY_FROM_THEATERS)) {
            sendAnalytics(cityName);
        }
        Intent intent = new Intent();
        intent.putExtra("IS_FROM_LOGIN", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both sides are lowercased, giving a case-insensitive substring match. An empty query
        // matches every city, which restores the full list.
        String text = editable.toString().toLowerCase();
        filter(text);
    }

    private void filter(String text) {
        ArrayList<String> temp = new ArrayList<>();
        // Filters from mCitiesList, not the adapter's current list, so deleting characters widens
        // the results again. For example, the query an keeps both Santa and Antigua.
        for (String d : mCitiesList) {
            if (d.toLowerCase().contains(text)) {
                temp.add(d);
            }
        }
        Collections.sort(temp, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        //update recyclerview
        mCitiesAdapter.updateList(temp);
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_city;
    }
}
