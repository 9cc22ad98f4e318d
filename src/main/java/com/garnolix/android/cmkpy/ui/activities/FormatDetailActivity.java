/*
 * Shows details for one screening format, given as a short code such as "XD" or "PRE", along with
 * theater and film lists from the intent. onCreate binds the views, reads the three extras, then
 * sets the title, the banner image and a two-tab pager. The first tab holds an information
 * fragment for the format, and the second holds a schedules fragment fed the films and theaters.
 * Activity results are passed on to every fragment the manager holds.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.PagerAdapter;
import com.garnolix.android.cmkpy.ui.fragments.FormatInformationFragment;
import com.garnolix.android.cmkpy.ui.fragments.SchedulesFormatFragment;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class FormatDetailActivity extends NewBaseActivity {

    public static final String PARAM_FORMAT_SELECTED = "com.android.film_selected";
    public static final String PARAM_THEATER_LIST = "com.android.theater_list";
    public static final String PARAM_FILM_LIST = "com.android.film_list";

    /**
     * Format code read in onCreate; formatTitle and loadPic both dereference it, so it must be
     * non-null before they run.
     */
    private String mFormat;

    ArrayList<Theater> mTheaters;
    ArrayList<FilmByCity> mFilms;

    @BindView(R.id.img_format) ImageView mImgFormat;
    @BindView(R.id.tab_format) TabLayout tabLayout;
    @BindView(R.id.pager) ViewPager pager;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_format_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, before loadPic and setupPager use mImgFormat, the pager and the
        // tabs.
        ButterKnife.bind(this);
        mTheaters = getIntent().getExtras().getParcelableArrayList(PARAM_THEATER_LIST);
        mFilms = getIntent().getExtras().getParcelableArrayList(PARAM_FILM_LIST);
        mFormat = getIntent().getExtras().getString(PARAM_FORMAT_SELECTED);
        setToolbarTitle(formatTitle());
        loadPic();
        setupPager();
        TagginUtil.screenTaggingFirebasePageView("Formatos", "Detalle - " + mFormat, this);
    }

    @Override
    protected boolean displayHomeAsUp(){
        return true;
    }

    /**
     * Maps the codes PRE and BIS to display names and returns any other code unchanged; "XD", for
     * example, stays "XD". The schedules tab title also uses this result.
     */
    private String formatTitle() {
        String toReturn = mFormat;
        if (mFormat.equals("PRE")) {
            toReturn = "PREMIER";
        } else if (mFormat.equals("BIS")) {
            toReturn = "BISTRO";
        }
        return toReturn;
    }

    /**
     * Picks a banner resource name for each known code. For any other code the name stays empty,
     * and that empty name is still passed to Util.getPictureUrlNottifica.
     */
    private void loadPic() {
        String resource = "";
        switch (mFormat) {
            case "XD":
                resource = "banner_xd";
                break;
            case "3D":
                resource = "banner_3d";
                break;
            case "DBOX":
                resource = "banner_dbox";
                break;
            case "PRE":
                resource = "banner_premier";
                break;
            case "BIS":
                resource = "banner_bistro";
                break;
        }
        imageLoader.load(mImgFormat, Util.getPictureUrlNottifica(resource));
    }

    private void setupPager() {
        // Tab titles are listed in the order the fragments are added: information first, schedules
        // second.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), new String[]{getString(R.string.lab_information), getString(R.string.lab_title_schedules, formatTitle())});
        adapter.addFragment(FormatInformationFragment.newInstance(mFormat));
        adapter.addFragment(SchedulesFormatFragment.newInstance(mFilms, mTheaters));
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every fragment in the manager receives each result, not just the one that started the
        // request, so each fragment must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
