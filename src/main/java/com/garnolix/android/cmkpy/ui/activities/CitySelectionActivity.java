/*
 * Lets the user pick a city from a list and hands it back to the caller. onCreate wires an
 * ArrayAdapter to the list view and loadCities fills it; onItemClick then puts the tapped City
 * into the result under EXTRA_BUNDLE_CITY and closes the screen.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.City;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity to select city
 */
public class CitySelectionActivity extends NewBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra key under which the chosen City is returned.
     */
    public static final String EXTRA_BUNDLE_CITY = "bundle_city";
    public static final int RESULT_CODE_CITY = 301;

    private List<City> cities;

    /**
     * Each row shows its City's toString() text in the item_list_string layout.
     */
    private ArrayAdapter<City> mAdapterCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapterCities = new ArrayAdapter<>(this, R.layout.item_list_string);

        ListView listView = (ListView) findViewById(R.id.list_cities);

        listView.setAdapter(mAdapterCities);
        listView.setOnItemClickListener(this);

        loadCities();
    }

    private void loadCities() {
        // Builds one City with id "1" and adds that same instance eight times, so every row refers
        // to one object and any tap returns it.
        cities = new ArrayList<>();
        City city = new City();
        city.id = "1";
        city.name = "Bogotá";
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);
        cities.add(city);

        mAdapterCities.addAll(cities);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter by position rather than from the cities field, then sets
        // RESULT_OK and finishes.
        final City city = (City) parent.getItemAtPosition(position);

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_BUNDLE_CITY, city);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout whose list_cities view onCreate looks up.
        return R.layout.activity_city_selection;
    }
}
