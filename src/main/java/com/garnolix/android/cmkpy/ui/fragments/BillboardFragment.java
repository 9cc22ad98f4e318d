/*
 * Shows the home billboard screen: a banner pager built from locally stored configuration
 * pictures, and four horizontal film rows (billboard, coming soon, releases and presale), each
 * with back and next arrows. When theaters arrive through getCinemas or a city-change event, it
 * saves the first theater as the favorite and requests both the city's films and the coming-soon
 * list. loadRecyclers groups the city's films by corporate film id and sorts each film into a row
 * by its opening date. Film taps, the promo dialog's buy button and a pending notification id all
 * go through filterMoviesBySelected, which gathers every entry of one film and opens its details
 * screen.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.domain.PictureDao;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.events.Event;
import com.garnolix.android.cmkpy.net.responses.GetFilmsByCityResponse;
import com.garnolix.android.cmkpy.net.responses.VistaFilmsResponse;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.adapters.BannerAdapter;
import com.garnolix.android.cmkpy.ui.adapters.MoviesAdapter;
import com.garnolix.android.cmkpy.ui.dialog.MoviePromoDialog;
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection;
import com.garnolix.android.cmkpy.ui.dialog.WarningDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the billboard, releases and presale rows, as the buy listener of
 * the promo dialog, and as the retry target of the no-internet dialog.
 */
public class BillboardFragment extends BaseFragment implements MoviePromoDialog.onPurchaseListener, Callback<VistaFilmsResponse>,
        MoviesAdapter.onFilmClickListener, NoInternetConnection.noInternetConnection {

    /**
     * These category names are passed to each MoviesAdapter and come back as the cat argument of
     * onFilmSelected. ADAPTER_COMINGSOON also selects the single-film path in
     * filterMoviesBySelected.
     */
    public static final String ADAPTER_BILLBOARD = "Cartelera";
    public static final String ADAPTER_COMINGSOON = "Proximamente";
    public static final String ADAPTER_RELEASES = "Estrenos";
    public static final String ADAPTER_PRESALE = "Preventa";

    public static final String TAG = "BillboardFragment";

    private static final String API_KEY = "YOUR_API_KEY";

    @BindView(R.id.panel_billboard)
    RecyclerView mRecyclerBillboard;

    @BindView(R.id.img_back_billboard)
    ImageView mImgBackBillboard;

    @BindView(R.id.img_next_billboard)
    ImageView mImgNextBillboard;

    @BindView(R.id.card_billboard)
    CardView mCardBillboard;

    @BindView(R.id.panel_coming_soon)
    RecyclerView mRecyclerComingSoon;

    @BindView(R.id.img_back_comingsoon)
    ImageView mImgBackComingSoon;

    @BindView(R.id.img_next_comingsoon)
    ImageView mImgNextComingSoon;

    @BindView(R.id.panel_presale)
    RecyclerView mRecyclerPresale;

    @BindView(R.id.img_back_presale)
    ImageView mImgBackPresale;

    @BindView(R.id.img_next_presale)
    ImageView mImgNextPresale;

    @BindView(R.id.cardpresale)
    CardView mCardPresale;

    @BindView(R.id.card_releases)
    CardView mCardReleases;

    @BindView(R.id.panel_releases)
    RecyclerView mRecyclerReleases;

    @BindView(R.id.img_back_release)
    ImageView mImgBackRelease;

    @BindView(R.id.img_next_release)
    ImageView mImgNextRelease;

    @BindView(R.id.panel_banners)
    ViewPager mBannerPager;

    public static final String SCREEN_NAME = "Cartelera";

    /**
     * The four adapters and their layout managers are created in initRecyclerViews, so the arrow
     * handlers depend on onViewCreated having run first.
     */
    private MoviesAdapter mBillboardAdapter;
    private MoviesAdapter mComingSoonAdapter;
    private MoviesAdapter mReleasesAdapter;
    private MoviesAdapter mPresalesAdapter;
    /**
     * Holds the city's film entries, with one entry per cinema showing. It stays null until the
     * first accepted response in getFilmsInCity, and is then read by clicks, the buy button and
     * existsMovies.
     */
    private ArrayList<FilmByCity> mListFilmsByCity;
    /**
     * getComingSoon appends each response to this list. groupComingSoon then drops repeated film
     * ids before the list is shown.
     */
    private ArrayList<FilmByCity> mListComingSoon = new ArrayList<>();
    /**
     * Holds the theaters of the current city. The list is used to build the films request and is
     * sent to the details screen as the cities parameter.
     */
    private ArrayList<Theater> listByCity = new ArrayList<>();

    LinearLayoutManager layoutManagerComingsoon;
    LinearLayoutManager layoutManagerBillboard;
    LinearLayoutManager layoutManagerRelease;
    LinearLayoutManager layoutManagerPresales;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * A film id set by newInstance. It is opened once after the first load and then cleared.
     */
    private String idNotification;
    /**
     * Keeps the promo dialog check to a single run per fragment instance, however many times the
     * rows reload.
     */
    private boolean wasDialogShowed;

    /**
     * The notification id is stored in a field rather than in the arguments bundle, and it stays
     * null when no notification started the screen.
     */
    public static BillboardFragment newInstance(String idnotification){
        BillboardFragment billboardFragment = new BillboardFragment();
        billboardFragment.idNotification = idnotification;
        return billboardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so onCityChanged can arrive at any time
        // in between; that handler checks isAdded before it acts.
        CinemarkApplication.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.billboard_fragment, container, false);
        // The views must be bound here, before onViewCreated calls initRecyclerViews, which reads
        // the bound RecyclerViews.
        ButterKnife.bind(this, v);
        TagginUtil.screenTaggingFirebasePageView(SCREEN_NAME, "Home", getContext());
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * Steps the billboard row back by one item from the first visible position. When that position
     * is 0, the row is already at its start and only the smooth scroll runs.
     */
    @OnClick(R.id.img_back_billboard)
    void onBackClickBillboard() {
        if (layoutManagerBillboard.findFirstVisibleItemPosition() != 0) {
            mRecyclerBillboard.scrollToPosition(layoutManagerBillboard.findFirstVisibleItemPosition() - 1);
        }
        mRecyclerBillboard.smoothScrollToPosition(layoutManagerBillboard.findFirstVisibleItemPosition());

        // A first visible position of 1 means the step leads to item 0, the start of the row, so
        // the back arrow is hidden. In every case the next arrow is shown, because the row is no
        // longer at its end.
        if(layoutManagerBillboard.findFirstVisibleItemPosition() == 1){
            mImgBackBillboard.setVisibility(View.GONE);
            mImgNextBillboard.setVisibility(View.VISIBLE);
        }else{
            mImgNextBillboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps the coming-soon row back by one item, using the same arrow rules as the billboard row.
     */
    @OnClick(R.id.img_back_comingsoon)
    void onBackClickComingsoon() {
        if (layoutManagerComingsoon.findFirstVisibleItemPosition() != 0) {
            mRecyclerComingSoon.scrollToPosition(layoutManagerComingsoon.findFirstVisibleItemPosition() - 1);
        }
        mRecyclerComingSoon.smoothScrollToPosition(layoutManagerComingsoon.findFirstVisibleItemPosition());

        if(layoutManagerComingsoon.findFirstVisibleItemPosition() == 1){
            mImgBackComingSoon.setVisibility(View.GONE);
            mImgNextComingSoon.setVisibility(View.VISIBLE);
        }else{
            mImgNextComingSoon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps the presale row back with scrollToPosition only, so the row jumps without the smooth
     * scroll the other rows use. A first visible position of 1 hides the back arrow.
     */
    @OnClick(R.id.img_back_presale)
    void onBackClickPresales() {

        if (layoutManagerPresales.findFirstVisibleItemPosition() != 0) {
            mRecyclerPresale.scrollToPosition(layoutManagerPresales.findFirstVisibleItemPosition() - 1);
        }

        if(layoutManagerPresales.findFirstVisibleItemPosition() == 1){
            mImgNextPresale.setVisibility(View.VISIBLE);
            mImgBackPresale.setVisibility(View.GONE);
        }else{
            mImgNextPresale.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Steps the releases row back by one item, using the same arrow rules as the billboard row.
     */
    @OnClick(R.id.img_back_release)
    void onBackClickReleases() {

        if (layoutManagerRelease.findFirstVisibleItemPosition() != 0) {
            mRecyclerReleases.scrollToPosition(layoutManagerRelease.findFirstVisibleItemPosition() - 1);
        }
        mRecyclerReleases.smoothScrollToPosition(layoutManagerRelease.findFirstVisibleItemPosition());

        if(layoutManagerRelease.findFirstVisibleItemPosition() == 1){
            mImgBackRelease.setVisibility(View.GONE);
            mImgNextRelease.setVisibility(View.VISIBLE);
        }else{
            mImgNextRelease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Smooth-scrolls the releases row to the item just past the last visible one.
     */
    @OnClick(R.id.img_next_release)
    void onNextClickRelease() {
        mRecyclerReleases.smoothScrollToPosition(layoutManagerRelease.findLastVisibleItemPosition() + 1);

        // For example, with 5 items and last visible position 4, 4 + 1 equals the count of 5: the
        // row has reached its end, so next is hidden. The back arrow is shown in both cases.
        if (layoutManagerRelease.findLastVisibleItemPosition() + 1 == mReleasesAdapter.getItemCount()) {
            mImgNextRelease.setVisibility(View.GONE);
            mImgBackRelease.setVisibility(View.VISIBLE);
        }else{
            mImgBackRelease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Jumps the presale row past its last visible item with no animation, then applies the same
     * end-of-row check as the other next arrows.
     */
    @OnClick(R.id.img_next_presale)
    void onNextClickPresale() {
        mRecyclerPresale.scrollToPosition(layoutManagerPresales.findLastVisibleItemPosition() + 1);

        if (layoutManagerPresales.findLastVisibleItemPosition() + 1 == mPresalesAdapter.getItemCount()) {
            mImgBackPresale.setVisibility(View.VISIBLE);
            mImgNextPresale.setVisibility(View.GONE);
        }else{
            mImgBackPresale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Smooth-scrolls the coming-soon row forward and hides next once the last visible position
     * plus one equals the item count.
     */
    @OnClick(R.id.img_next_comingsoon)
    void onNextClickComingSoon() {
        mRecyclerComingSoon.smoothScrollToPosition(layoutManagerComingsoon.findLastVisibleItemPosition() + 1);

        if (layoutManagerComingsoon.findLastVisibleItemPosition() + 1 == mComingSoonAdapter.getItemCount()) {
            mImgNextComingSoon.setVisibility(View.GONE);
            mImgBackComingSoon.setVisibility(View.VISIBLE);
        }else{
            mImgBackComingSoon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Smooth-scrolls the billboard row forward and hides next once the last visible position plus
     * one equals the item count.
     */
    @OnClick(R.id.img_next_billboard)
    void onNextClickBillboard() {
        mRecyclerBillboard.smoothScrollToPosition(layoutManagerBillboard.findLastVisibleItemPosition() + 1);

        if (layoutManagerBillboard.findLastVisibleItemPosition() + 1 == mBillboardAdapter.getItemCount()) {
            mImgNextBillboard.setVisibility(View.GONE);
            mImgBackBillboard.setVisibility(View.VISIBLE);
        }else{
            mImgBackBillboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerViews();

    }

    /**
     * Handles taps from the billboard, releases and presale rows, searching the city's films for
     * other entries of the tapped film.
     */
    @Override
    public void onFilmSelected(FilmByCity film, String cat) {
        filterMoviesBySelected(cat, film.getCorporateFilmId(), film, mListFilmsByCity);
    }

    /**
     * The coming-soon row has its own listener because its films come from mListComingSoon, not
     * from the city's films.
     */
    MoviesAdapter.onFilmClickListener comingSoonListener = new MoviesAdapter.onFilmClickListener() {
        @Override
        public void onFilmSelected(FilmByCity film, String cat) {
            filterMoviesBySelected(cat, film.getCorporateFilmId(), film, mListComingSoon);
        }
    };

    /**
     * Builds the list of entries for one film and opens the details screen with that list. A
     * coming-soon tap carries only the tapped film. Any other tap scans the given list: it matches
     * by corporate film id, or, when ids differ and both alternate titles exist, by alternate
     * title, falling back to the title if the selected alternate title is empty. An empty filmId
     * matches by alternate title only.
     */
    private void filterMoviesBySelected(String categoryName, String filmId, FilmByCity filmBySelected, ArrayList<FilmByCity> listSelectedCategory) {
        Bundle bundle = new Bundle();
        ArrayList<FilmByCity> listFilmCurrent = new ArrayList<>();
        if (categoryName != null && categoryName.equals(ADAPTER_COMINGSOON)) {
            listFilmCurrent.add(filmBySelected);
        } else {
            for (FilmByCity film : listSelectedCategory) {
                if (!filmId.equals("")) {
                    if (film.getCorporateFilmId() != null) {
                        if (film.getCorporateFilmId().equals(filmId)) {
                            listFilmCurrent.add(film);
                        } else if (filmBySelected != null && filmBySelected.getTitleAlt() != null
                                && film.getTitleAlt() != null) {

                            if (!filmBySelected.getTitleAlt().equals("")) {
                                if (film.getTitleAlt().equals(filmBySelected.getTitleAlt())) {
                                    listFilmCurrent.add(film);
                                }

                            } else {
                                if (film.getTitle().equals(filmBySelected.getTitle()))
                                    listFilmCurrent.add(film);
                            }

                        }
                    }
                } else {
                    if (filmBySelected.getTitleAlt() != null && film.getTitleAlt() != null) {
                        if (film.getTitleAlt().equals(filmBySelected.getTitleAlt())) {
                            listFilmCurrent.add(film);
                        }
                    }

                }
            }
        }

        // When nothing matches, the selected film itself is used. From a notification or the buy
        // button it is null, so the check below stops the navigation.
        if(listFilmCurrent.isEmpty()){
            listFilmCurrent.add(filmBySelected);
        }

        // Navigation happens only when the first entry exists and has both an ID and a title,
        // because those values fill the analytics parameters.
        if (!listFilmCurrent.isEmpty() && listFilmCurrent.get(0) != null && listFilmCurrent.get(0).getID() != null & listFilmCurrent.get(0).getTitle() != null) {

            // The details screen receives the city's theaters, all matching entries and the
            // category. The category is null for notification and buy-button openings.
            bundle.putParcelableArrayList("param.list.cities", listByCity);
            bundle.putParcelableArrayList("param.list.film.selected", listFilmCurrent);
            bundle.putString("param.categry.name", categoryName);

            Bundle params = new Bundle();
            params.putString("Pelicula", listFilmCurrent.get(0).getID());
            params.putString("Secci\u00f3n", categoryName);
            params.putString("Nombre_Pelicula", listFilmCurrent.get(0).getTitle());
            sendAnalytics(params, "Seleccionar_Pel\u00edcula");

            IntentHelper.goToFilmDetails(getActivity(), bundle);
            System.gc();
        }
    }

    /**
     * Reads the banner picture URLs from the local database. First it finds the configuration
     * named Banner-home, then every picture linked to that configuration's id. If there is no such
     * configuration, the result is an empty list.
     */
    private ArrayList<String> getBannerImages(){
        ArrayList<String> listBanner = new ArrayList<>();
        Configuration configuration = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao().queryBuilder().where(ConfigurationDao.Properties.Name.eq("Banner-home")).unique();
        if(configuration != null){
            List<Picture> listPicture = CinemarkApplication.getInstance().getDaoSession().getPictureDao().queryBuilder().where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
            for(Picture picture: listPicture){
                listBanner.add(picture.getPicture_url());
            }
        }

        // A single banner has no other pages, so the page indicator is hidden only when the list
        // has exactly one entry.
        indicator.setVisibility(listBanner.size() == 1 ? View.GONE : View.VISIBLE);
        return listBanner;
    }

    /**
     * Showing a dialog after the fragment manager has saved its state throws an
     * IllegalStateException, so the dialog is shown only while state is not saved. Any Throwable
     * raised during the show is printed and ignored.
     */
    private void showMoviePromo() {
        if(getFragmentManager() != null && !getFragmentManager().isStateSaved()){
            try{
                if(getFragmentManager()!= null && !getFragmentManager().isStateSaved()) {
                    MoviePromoDialog.newInstance(getContext(), this).show(getFragmentManager(), "");
                    // The app version review runs only after the dialog is shown. When
                    // loadRecyclers decides not to show the dialog, it calls the review itself.
                    HomeActivity activity = (HomeActivity)getActivity();
                    if(activity != null){
                        activity.reviewCurrentAppVersion();
                    }
                }

            }catch (Throwable throwable){
                throwable.printStackTrace();
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the saved state bundle from being empty
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets up all four rows the same way: snapping, a horizontal layout, a cache of 10 item views,
     * an adapter, and a scroll listener that updates the arrows.
     */
    private void initRecyclerViews() {


        // LinearSnapHelper settles each fling so that an item is aligned, instead of leaving the
        // row between items.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerBillboard);
        new LinearSnapHelper().attachToRecyclerView(mRecyclerComingSoon);
        new LinearSnapHelper().attachToRecyclerView(mRecyclerReleases);
        new LinearSnapHelper().attachToRecyclerView(mRecyclerPresale);

        layoutManagerBillboard = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManagerComingsoon = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManagerPresales = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        layoutManagerRelease = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);

        // The coming-soon adapter gets comingSoonListener. The other three rows report taps to
        // this fragment.
        mBillboardAdapter = new MoviesAdapter(getContext(), this, ADAPTER_BILLBOARD, imageLoader, imageLoaderBillboard);
        mComingSoonAdapter = new MoviesAdapter(getContext(), comingSoonListener, ADAPTER_COMINGSOON, imageLoader, imageLoaderBillboard);
        mReleasesAdapter = new MoviesAdapter(getContext(), this, ADAPTER_RELEASES, imageLoader, imageLoaderBillboard);
        mPresalesAdapter = new MoviesAdapter(getContext(), this, ADAPTER_PRESALE, imageLoader, imageLoaderBillboard);

        mRecyclerBillboard.setLayoutManager(layoutManagerBillboard);
        mRecyclerComingSoon.setLayoutManager(layoutManagerComingsoon);
        mRecyclerReleases.setLayoutManager(layoutManagerRelease);
        mRecyclerPresale.setLayoutManager(layoutManagerPresales);

        mRecyclerBillboard.setItemViewCacheSize(10);
        mRecyclerBillboard.setDrawingCacheEnabled(true);

        mRecyclerComingSoon.setItemViewCacheSize(10);
        mRecyclerComingSoon.setDrawingCacheEnabled(true);

        mRecyclerReleases.setItemViewCacheSize(10);
        mRecyclerReleases.setDrawingCacheEnabled(true);

        mRecyclerPresale.setItemViewCacheSize(10);
        mRecyclerPresale.setDrawingCacheEnabled(true);

        mRecyclerBillboard.setAdapter(mBillboardAdapter);
        mRecyclerComingSoon.setAdapter(mComingSoonAdapter);
        mRecyclerReleases.setAdapter(mReleasesAdapter);
        mRecyclerPresale.setAdapter(mPresalesAdapter);

        // Arrow visibility is recalculated when a scroll enters the settling state, which happens
        // after a fling and during smooth scrolls.
        mRecyclerBillboard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        onScrollRecycler(mBillboardAdapter,layoutManagerBillboard,mImgNextBillboard,mImgBackBillboard);
                }
            }
        });

        mRecyclerPresale.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        onScrollRecycler(mPresalesAdapter,layoutManagerPresales,mImgNextPresale,mImgBackPresale);
                }
            }
        });

        mRecyclerReleases.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        onScrollRecycler(mReleasesAdapter,layoutManagerRelease,mImgNextRelease,mImgBackRelease);
                }
            }
        });

        mRecyclerComingSoon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        onScrollRecycler(mComingSoonAdapter,layoutManagerComingsoon,mImgNextComingSoon,mImgBackComingSoon);
                }
            }
        });
    }

    /**
     * Updates the arrows of one row from its completely visible items. Rows of 3 items or fewer
     * are left alone, which matches loadRecyclers showing the next arrow only above 3 items.
     */
    private void onScrollRecycler(RecyclerView.Adapter adapter, LinearLayoutManager layoutManager, ImageView imageViewNext, ImageView mImgBack){

        if (adapter.getItemCount() > 3) {

            // Position 0 fully visible means the row is at its start, so only the next arrow stays
            // visible.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                mImgBack.setVisibility(View.GONE);
                imageViewNext.setVisibility(View.VISIBLE);

            } else {
                imageViewNext.setVisibility(View.VISIBLE);
                mImgBack.setVisibility(View.VISIBLE);
            }

            // For example, with 6 items and last completely visible position 5, 5 + 1 equals the
            // count of 6, so next is hidden. This check runs after the start check, so it
            // overrides it when both the first and last items are fully visible.
            if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                imageViewNext.setVisibility(View.GONE);
                mImgBack.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Replaces the theater list and stores the first theater's id as the favorite. getFilmsInCity
     * later compares responses against that stored id. Then both film lists are requested. An
     * empty list saves nothing and still sends the requests.
     */
    public void getCinemas(ArrayList<Theater> listCinema) {
        // The list is cleared before it is filled, so the caller must not pass listByCity itself;
        // onRetryConnection passes a copy for that reason.
        listByCity.clear();
        listByCity.addAll(listCinema);
        if (listCinema.size() > 0)
            SharedPreferencesHelper.saveString("com.android.android.favoriteTheater", listCinema.get(0).id);
        getFilmsInCity();
        getComingSoon();
    }

    /**
     * Requests the films shown in the city's theaters. An accepted response is shared with
     * HomeActivity, fills the rows and posts an onMoviesRespone event.
     */
    private void getFilmsInCity() {

        mCinemarkApi.getFilmByCity(API_KEY, Util.getFilmsByCity(listByCity)).enqueue(new Callback<GetFilmsByCityResponse>() {
            @Override
            public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Ignore responses that belong to a previously selected theater
                    if (response.body().getValue().size() == 0 || response.body().getValue().get(0).getCinemaId().equals(SharedPreferencesHelper.loadString("com.android.android.favoriteTheater"))) {
                        // This list is kept for later clicks and for existsMovies, not only for
                        // the rows being filled now.
                        mListFilmsByCity = response.body().getValue();

                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        if(homeActivity != null){
                            homeActivity.setmFilmList(mListFilmsByCity);
                            homeActivity.updateData();
                        }

                        // The rows are loaded before the event is posted, so subscribers see the
                        // rows already filled.
                        loadRecyclers();
                        CinemarkApplication.getEventBus().post(new Event.onMoviesRespone(""));
                    }
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {
                dismissLoading();
                // getString and the dialogs need an attached fragment, so a detached fragment
                // stops after hiding the loading indicator.
                if (!isAdded()) {
                    return;
                }
                // A failure to resolve the host name means there is no connection, and it gets the
                // no-internet dialog; any other failure shows the general error dialog.
                if(t.getMessage() != null && t.getMessage().contains("No address associated with hostname")){
                    showNoInternet();
                }else {
                    showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                }
            }
        });
    }

    /**
     * The dialog calls back onRetryConnection when the user retries.
     */
    private void showNoInternet() {
        showNoInternetDialog(BillboardFragment.this);
    }

    /**
     * Reloads the films when the city changes, using the theaters the activity filters for the new
     * city.
     */
    @Subscribe
    public void onCityChanged(Event.onCityChanged cityChanged) {

        if (isAdded()) {
            showLoading(getString(R.string.listing_films_in_billboard_loading_message));
            HomeActivity act = (HomeActivity) getActivity();
            // This replaces the listByCity reference instead of copying into it, as getCinemas
            // does.
            listByCity = act.filterTheatersByCity();
            if (listByCity.size() > 0)
                SharedPreferencesHelper.saveString("com.android.android.favoriteTheater", listByCity.get(0).id);
            getFilmsInCity();
            getComingSoon();
        }
    }

    /**
     * The banner pager and indicator are rebuilt on every resume, so banners saved to the database
     * since the last resume are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> listBanner = getBannerImages();
        indicator.setVisibility(listBanner.size() == 1 ? View.GONE : View.VISIBLE);
        // The adapter is set before setViewPager because the indicator reads its pages from the
        // pager's adapter.
        mBannerPager.setAdapter(new BannerAdapter(getContext(), listBanner, imageLoader));
        indicator.setViewPager(mBannerPager);
    }

    /**
     * Reads the response value without keeping it. The matching onFailure re-runs the city films
     * request.
     */
    @Override
    public void onResponse(Call<VistaFilmsResponse> call, Response<VistaFilmsResponse> response) {
        if (response.body() != null) {
            response.body().getValue();
        }
    }

    /**
     * Sorts the city's films into the billboard, presale and releases rows. Entries are grouped by
     * corporate film id, and only the first entry of each group is shown; for example, one film
     * playing at three cinemas gives one card. Row order follows HashMap iteration, not response
     * order.
     */
    private void loadRecyclers() {
        Map<String, Integer> uniqueFilms = new HashMap<>();
        int filmIndex = 0;
        Map<String, ArrayList<FilmByCity>> fillmsByFilmId = new HashMap<>();

        for (FilmByCity film : mListFilmsByCity) {
            if (!fillmsByFilmId.containsKey(film.getCorporateFilmId())) {
                ArrayList<FilmByCity> listFilm = new ArrayList<>();
                listFilm.add(film);
                fillmsByFilmId.put(film.getCorporateFilmId(), listFilm);
            } else {
                fillmsByFilmId.get(film.getCorporateFilmId()).add(film);
            }
        }

        for (int index = 0; index < mListFilmsByCity.size(); index++) {
            FilmByCity film = mListFilmsByCity.get(index);
            if (!uniqueFilms.containsKey(film.getCorporateFilmId())) {
                uniqueFilms.put(film.getCorporateFilmId(), filmIndex);
                filmIndex++;
            }
        }

        ArrayList<FilmByCity> listBillboard = new ArrayList<>();
        ArrayList<FilmByCity> listPresales = new ArrayList<>();
        ArrayList<FilmByCity> listRelease = new ArrayList<>();




        // Films without an opening date go to the billboard. Films with one go to presale when
        // DateUtils.isPresale says so, then to releases when isRelease holds, and otherwise to the
        // billboard.
        for (Map.Entry<String, ArrayList<FilmByCity>> entry : fillmsByFilmId.entrySet()) {
            FilmByCity film = entry.getValue().get(0);
            if (film.getOpeningDate() != null) {
                if (DateUtils.isPresale(film.getOpeningDate())) {
                    listPresales.add(film);
                } else {
                        if (isRelease(film)) {
                            listRelease.add(film);
                        } else {
                            listBillboard.add(film);
                        }
                }

            } else {
                listBillboard.add(film);
            }
        }

        // A row's card is hidden whenever it has no films, and shown again when a reload gives it
        // films.
        if (listPresales.isEmpty()) {
            mCardPresale.setVisibility(View.GONE);
        } else {
            mCardPresale.setVisibility(View.VISIBLE);
        }

        if(listRelease.isEmpty()){
            mCardReleases.setVisibility(View.GONE);
        }else{
            mCardReleases.setVisibility(View.VISIBLE);
        }

        if (listBillboard.isEmpty()) {
            mCardBillboard.setVisibility(View.GONE);
        } else {
            mCardBillboard.setVisibility(View.VISIBLE);
        }

        // The next arrow starts visible only for rows with more than 3 films. Smaller rows keep
        // whatever arrow state the layout or earlier loads left.
        if (listRelease.size() > 3)
            mImgNextRelease.setVisibility(View.VISIBLE);

        if (listPresales.size() > 3)
            mImgNextPresale.setVisibility(View.VISIBLE);

        if (listBillboard.size() > 3)
            mImgNextBillboard.setVisibility(View.VISIBLE);

        mReleasesAdapter.updateMoviesFilms(listRelease);
        mPresalesAdapter.updateMoviesFilms(listPresales);
        mBillboardAdapter.updateMoviesFilms(listBillboard);


        // The loading indicator is hidden before the promo dialog is considered, so the dialog is
        // not covered by it.
        dismissLoading();

        // The promo dialog is shown when the stored important movie id appears in the city's
        // films, or when the restrict-important-movie-purchase key is the string true. Otherwise
        // only the version review runs.
        if (!wasDialogShowed) {
            String restrictImportantMovies = Util.getKeyFromDatabase("restrict-important-movie-purchase");
            if (existsMovies()) {
                wasDialogShowed = true;
                showMoviePromo();
            } else if(restrictImportantMovies.equals("true")){
                wasDialogShowed = true;
                showMoviePromo();
            }else{
                HomeActivity activity = (HomeActivity)getActivity();
                if(activity != null){
                    activity.reviewCurrentAppVersion();
                }
            }

        }

        // A pending notification id opens that film's details after the first load. It is cleared
        // afterwards so later reloads do not open it again.
        if(idNotification != null){
            filterMoviesBySelected(null, idNotification, null, mListFilmsByCity);
            idNotification = null;
        }

    }

    /**
     * Returns true when any city film's corporate id equals the important movie id read from the
     * database; films with no id are skipped.
     */
    private boolean existsMovies(){
        String importantMovieId = Util.getKeyFromDatabase("important-movie-id");
        for(FilmByCity film: mListFilmsByCity){
            if(film.getCorporateFilmId() != null){
                if(film.getCorporateFilmId().equals(importantMovieId)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A film counts as a release when the activity's current date is strictly after its opening
     * date and strictly before opening plus 7 days. For example, a film opening on day 10 at
     * midnight is a release on day 12, but not at that same time on day 17.
     */
    private boolean isRelease(FilmByCity film) {
        String openingDate = film.getOpeningDate();
        if (openingDate != null) {
            Date dateOpen = DateUtils.getDateFromStringVista(film.getOpeningDate());
            // The current date comes from HomeActivity, not from the device clock, so release
            // status follows the activity's date.
            Date currentDate = createDate(null, null);
            Date endDate = createDate(dateOpen, "7");
            if (currentDate.after(dateOpen) && currentDate.before(endDate)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the given date, or the activity's current date when it is null, moved forward by the
     * given number of days. The day string must parse as an integer, and the cast requires the
     * host to be a HomeActivity.
     */
    private Date createDate(Date date, String day) {
        HomeActivity act = (HomeActivity)getActivity();
        Date currentDate = act.getmCurrentDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date != null ? date : currentDate);
        if(day != null) {
            cal.add(Calendar.DATE, Integer.parseInt(day));
        }
        Date dateToFormat = cal.getTime();

        return dateToFormat;
    }

    /**
     * Requests the coming-soon films. A successful response is appended, deduplicated and shown in
     * the coming-soon row. A failure calls this method again, with no limit on attempts.
     */
    private void getComingSoon() {

        mCinemarkApi.getPreSales(API_KEY, Util.getPresales()).enqueue(new Callback<GetFilmsByCityResponse>() {
            @Override
            public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
                if (response.isSuccessful()) {

                    mListComingSoon.addAll(response.body().getValue());
                    // groupComingSoon removes repeated ids, so entries added again by a later
                    // request do not create duplicate cards.
                    List<FilmByCity> listFilms = groupComingSoon();
                    if(listFilms.size() > 3) {
                        mImgNextComingSoon.setVisibility(View.VISIBLE);
                    }
                    mComingSoonAdapter.updateMoviesFilms(listFilms);
                    // Moves to position 1 when more than one item view is already laid out, and to
                    // 0 otherwise.
                    mRecyclerComingSoon.scrollToPosition(mRecyclerComingSoon.getChildCount() > 1 ? 1 : 0);
                }
            }

            @Override
            public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {
                getComingSoon();
            }
        });
    }

    /**
     * Keeps the first entry of each corporate film id in list order; the map is used only for
     * membership checks. For example, ids A, B, A, C give A, B, C.
     */
    private List<FilmByCity> groupComingSoon() {
        List<FilmByCity> listFilms = new ArrayList<>();
        Map<String, Integer> uniqueComingSoon = new HashMap<>();

        int filmIndex = 0;

        for (int index = 0; index < mListComingSoon.size(); index++) {
            FilmByCity film = mListComingSoon.get(index);
            if (!uniqueComingSoon.containsKey(film.getCorporateFilmId())) {
                uniqueComingSoon.put(film.getCorporateFilmId(), filmIndex);
                listFilms.add(film);
                filmIndex++;
            }
        }
        return listFilms;
    }

    @Override
    public void onFailure(Call<VistaFilmsResponse> call, Throwable t) {
        getFilmsInCity();
    }

    /**
     * Called by the promo dialog with a film id. It opens that film with no category, so the
     * title-matching path uses no selected film, then tags the modal item for analytics.
     */
    @Override
    public void onBuyClick(String id) {
        filterMoviesBySelected(null, id, null, mListFilmsByCity);
        TagginUtil.screenTaggingFirebaseModalItem(id, mListFilmsByCity, getContext());
    }

    @Override
    public void onRetryConnection() {
        // A copy is passed because getCinemas clears listByCity before adding the new theaters;
        // passing the list itself would leave it empty.
        getCinemas(new ArrayList<>(listByCity));
    }
}
