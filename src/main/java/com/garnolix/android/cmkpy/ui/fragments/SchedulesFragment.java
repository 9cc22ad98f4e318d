/*
 * Shows one film's details and lets the user pick a date, a theater session and then buy or
 * reserve it. It runs in one of two modes set by the arguments: a single film under PARAM_FILM,
 * which only offers the details and a notification subscription, or a list of film-per-cinema
 * entries plus theaters, which builds date buttons and a session list. In list mode, checking a
 * date button rebuilds the adapter from mFilmList, grouped by theater and filtered to that date. A
 * session tap passes through suggestion and midnight dialogs to onSessionSelected, then through
 * login to the purchase-or-reserve dialog, and ends in the purchase screen.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.DateAvaliable;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.SubscribeMovie;
import com.garnolix.android.cmkpy.domain.SubscribeMovieDao;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.domain.TheaterFav;
import com.garnolix.android.cmkpy.domain.TheaterWithSessions;
import com.garnolix.android.cmkpy.domain.ValidateUser;
import com.garnolix.android.cmkpy.lib.di.MovieNameSingleTon;
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.GenreSubscriptions;
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.MovieSubscriptions;
import com.garnolix.android.cmkpy.ui.SuggestionType;
import com.garnolix.android.cmkpy.ui.adapters.TheatersSessionsAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.garnolix.android.cmkpy.ui.dialog.MidnightDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.ScheduleSuggestionDialog;
import com.garnolix.android.cmkpy.ui.dialog.SeatDetailDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.RadioButtonCMK;
import com.garnolix.android.cmkpy.ui.views.SessionViewHolder;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.AESCrypt;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.FilmsFormats;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.LoginHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class SchedulesFragment extends BaseFragment
    implements LoginHelper.doLoginListener, ScheduleSuggestionDialog.onClickListener, MidnightDialogFragment.onContinue,
    CompoundButton.OnCheckedChangeListener, SessionViewHolder.onClickListener,
    SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {


  /**
   * Argument key for single-film mode; onCreate, onViewCreated and the analytics helpers all
   * branch on whether the arguments contain it.
   */
  public static final String PARAM_FILM = "param.film.selected";
  /**
   * Extra set to true in the login bundle so the login screen knows it was opened from the
   * purchase flow.
   */
  public static final String PARAM_START_ACTIVITY = "signup_from_purchase_flow";

  /**
   * Request code for the login screen; onActivityResult only handles results carrying this code.
   */
  public static final int REQUEST_LOGIN  = 100;

  private static final String TAG = "Cartelera";
  /**
   * Dialog id passed to CinemarkAlertDialogFragment by showDialog.
   */
  public static final int DIALOG_UNAVAILABLE_MEMBER = 3;

  /**
   * Every cinema's entry for the film, in list mode only; it is null in single-film mode.
   */
  private ArrayList<FilmByCity> mFilmList;
  /**
   * Given directly in single-film mode; in list mode it is set to the first mFilmList entry in
   * initViews, and the chosen session and theater are written into it before purchase.
   */
  private FilmByCity mFilmSelected;

  @BindView(R.id.recycler_theaters)
  RecyclerView mRecyclerTheaters;
  @BindView(R.id.img_film)
  ImageView mImgFilm;
  @BindView(R.id.film_title)
  TextView mFilmTitle;
  @BindView(R.id.lab_duration)
  TextView mFilmDuration;
  @BindView(R.id.lab_genre)
  TextView mFilmGenre;
  @BindView(R.id.rb_group_dates)
  RadioGroup mDatesGroup;
  @BindView(R.id.panel_noschedules)
  LinearLayout mPanelNoSchedules;
  @BindView(R.id.panel_subscribed)
  LinearLayout mPanelSubscribed;
  @BindView(R.id.panel_schedules)
  LinearLayout mPanelSchedules;
  @BindView(R.id.lab_get_notifications)
  View buttonGetNotifications;
  @BindView(R.id.film_ranking)
  TextView mFilmRanking;
  @BindView(R.id.film_restriction)
  TextView mFilmRestrictionMovie;
  /**
   * Theaters from the arguments, used by getTheaterName to turn cinema ids into Theater objects.
   */
  private ArrayList<Theater> mTheaters;

  /**
   * Refreshed from preferences in onResume and read by onSessionSelected to choose between the
   * login screen and a silent login.
   */
  boolean isLogged = false;
  /**
   * Recomputed for each selected session: true unless the film's opening date counts as presale.
   * It is passed to the purchase-or-reserve dialog.
   */
  boolean acceptReserves = false;
  boolean isValidPerformanceVista = true;
  /**
   * Elapsed-realtime millisecond value of the last accepted session tap, used by onSessionClick to
   * drop repeated taps.
   */
  int lastClick = 0;
  /**
   * Tag of the checked date button with newlines turned into spaces. It is compared to
   * DateUtils.getDateFormatForHome output after the same replacement.
   */
  private String mDateSelected = "";
  /**
   * Set by loadGenre. It is used as the subscription group name and, when non-null, as a genre
   * subscription.
   */
  private String mGenre = "";


  /**
   * Analytics category; newInstance stores it in this field rather than in the arguments.
   */
  private String mListCategory = "";

  /**
   * Builds a list-mode fragment: the theaters go under "param.list.cities" and the film entries
   * under "param.list.film.selected", which is the key onCreate reads when PARAM_FILM is absent.
   */
  public static SchedulesFragment newInstance(ArrayList<FilmByCity> films, ArrayList<Theater> theaters,
      String cat) {
    Bundle arguments = new Bundle();
    SchedulesFragment fragment = new SchedulesFragment();
    fragment.mListCategory = cat;
    arguments.putParcelableArrayList("param.list.cities", theaters);
    arguments.putParcelableArrayList("param.list.film.selected", films);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Builds a single-film fragment. Only the film is put in the arguments, so onCreate takes the
   * PARAM_FILM branch.
   */
  public static SchedulesFragment newInstance(FilmByCity film, String category){
    Bundle arguments = new Bundle();
    SchedulesFragment fragment = new SchedulesFragment();
    arguments.putParcelable(PARAM_FILM, film);
    fragment.mListCategory = category;
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Only acts once the views are bound, because mFilmGenre is null before onCreateView. A null
   * genre string in the bundle is stored as null and drops the genre subscription later.
   */
  public void loadGenre(Bundle data) {
    if (mFilmGenre != null) {
      mGenre = data.getString("param.list.film.genre");
      mFilmGenre.setText(mFilmGenre.getContext().getString(R.string.lab_genre, mGenre));
    }
  }

  @OnClick(R.id.play_button)
  void playTrailer() {
    trailerAnalytics();
    Bundle bundle = new Bundle();
    // In list mode mFilmSelected is already set by initViews, so the fallback to the first list
    // entry only matters if the button is pressed before that.
    bundle.putString("com.android.android.URL_VIDEO",
        mFilmSelected == null ? mFilmList.get(0).getTrailerUrl() : mFilmSelected.getTrailerUrl());
    IntentHelper.goToTrailerActivity(getActivity(), bundle);

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Single-film mode reads only the film. List mode also reads the theaters and shifts midnight
    // sessions before any view is built.
    if (getArguments().containsKey(PARAM_FILM)) {
      mFilmSelected = getArguments().getParcelable(PARAM_FILM);
    } else {
      mFilmList = getArguments().getParcelableArrayList("param.list.film.selected");
      mTheaters = getArguments().getParcelableArrayList("param.list.cities");
      checkMidNightSchedules(mFilmList);
    }
  }

  /**
   * Changes the Session objects inside the argument list in place, so every later reader,
   * including date building and filtering, sees the adjusted showtime. The unchanged value stays
   * available through setShowTimeOriginal, and the flag drives the midnight warning in
   * onSessionClick.
   */
  private void checkMidNightSchedules(ArrayList<FilmByCity> mFilmList) {
    for (FilmByCity film : mFilmList) {
      for (Session session : film.getSessions()) {
        if (DateUtils.isMidnight(session.getShowtime())) {
          // Keep the original showtime before adjusting the midnight session
          session.setShowTimeOriginal(session.getShowtime());
          session.setMidnight(true);
          session.setShowtime(DateUtils.changeMidnight(session.getShowtime()));
        }
      }
    }
  }

  /**
   * Picks the same film as trailerAnalytics: the single film, or the first list entry.
   */
  private void createAnalyticsSubscribe() {
    FilmByCity film = getArguments().containsKey(PARAM_FILM)
        ? mFilmSelected : mFilmList.get(0);

    Bundle bundle = new Bundle();
    bundle.putString("Pelicula", film.getCorporateFilmId());
    bundle.putString("Nombre_Pelicula", film.getTitle());
    bundle.putString("Fecha", DateUtils.getCurrent());

    sendAnalytics(bundle, "Notificarme");
  }

  private void trailerAnalytics() {

    FilmByCity film = getArguments().containsKey(PARAM_FILM)
        ? mFilmSelected : mFilmList.get(0);

    Bundle bundle = new Bundle();
    bundle.putString("Url_Trailer", film.getTrailerUrl());
    bundle.putString("Pelicula", film.getCorporateFilmId());

    sendAnalytics(bundle, "Trailer");
  }

  @OnClick(R.id.lab_get_notifications)
  void subscribeNotifications() {
    createAnalyticsSubscribe();
    mPanelNoSchedules.setVisibility(View.GONE);
    mPanelSubscribed.setVisibility(View.VISIBLE);
    showLoading(getString(R.string.lab_creating_not));

    final SubscribeMovie subscribeMovie = new SubscribeMovie();
    subscribeMovie.setApp_identifier("YOUR_APP_IDENTIFIER");
    subscribeMovie.setGroup_name(mGenre);
    // The corporate film id is the tag name that onViewCreated later queries to decide whether the
    // film is already subscribed.
    subscribeMovie.setTag_name(mFilmSelected.getCorporateFilmId());
    subscribeMovie.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
    subscribeMovie.setStart_date(DateUtils.dateToSubscribe(mFilmSelected.getOpeningDate()));
    subscribeMovie.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));
    List subscriptions = new ArrayList<>();
    subscriptions.add(new MovieSubscriptions(mFilmSelected));
    if (mGenre != null) {
      subscriptions.add(new GenreSubscriptions(mGenre));
    }
    // The callback is a Kotlin function, so it returns Unit.INSTANCE. On success the record is
    // stored locally with insertOrReplace, so subscribing twice to the same film keeps a single
    // row. Loading is dismissed on both outcomes.
    getNewSubscribeGroup().subscribeToGroups(subscriptions,(isSubscribed, message) -> {
      if (isSubscribed) {
        CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().insertOrReplace(subscribeMovie);
      } else {
        mPanelSubscribed.setVisibility(View.GONE);
        mPanelNoSchedules.setVisibility(View.VISIBLE);
        // Guards against the fragment having left its activity before the request finished.
        if (getActivity() != null) {
          Toast.makeText(getActivity(), message != null ? message
              : getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
        }
      }
      dismissLoading();
      return Unit.INSTANCE;
    });

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The list-mode views depend on mFilmList from onCreate. fillWeek must run after initViews
    // because checking the first date button fires onCheckedChanged, which uses the recycler's
    // layout manager and mTheaters.
    if (!getArguments().containsKey(PARAM_FILM)) {
      initViews();
      fillWeek(mFilmList);
    } else {

      // A stored subscription for this film id shows the subscribed panel; otherwise the panel
      // offering notifications is shown.
      SubscribeMovie subscribeMovie = CinemarkApplication.getInstance().getDaoSession()
          .getSubscribeMovieDao()
          .queryBuilder()
          .where(SubscribeMovieDao.Properties.Tag_name.eq(mFilmSelected.getCorporateFilmId()))
          .limit(1)
          .unique();
      if (subscribeMovie != null) {
        mPanelSubscribed.setVisibility(View.VISIBLE);
      } else {
        mPanelNoSchedules.setVisibility(View.VISIBLE);
      }
      loadFilmDetail();
    }

  }

  /**
   * Collects each distinct day string from every session of every entry, sorts the days by date
   * and wraps each one in a DateAvaliable.
   */
  private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> filmselected) {
    ArrayList<String> sessions = new ArrayList<>();
    for (FilmByCity film : filmselected) {
      for (Session hour : film.getSessions()) {
        // The list check keeps duplicates out, so a day with many sessions yields one button.
        if (!sessions.contains(DateUtils.formatSchedules(hour.getShowtime())))
          sessions.add(DateUtils.formatSchedules(hour.getShowtime()));
      }
    }

    // Sorts by the parsed date, not by text, because "dd/MM/yyyy" strings compare day first. Day
    // 02 of a later month would otherwise sort before day 15 of an earlier one. A string that
    // fails to parse compares as equal (0), so it keeps its place next to its neighbours.
    Collections.sort(sessions, new Comparator<String>() {
      SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");

      @Override public int compare(String o1, String o2) {
        int compare = 0;

        try {
          compare = f.parse(o1).compareTo(f.parse(o2));
        } catch (ParseException e) {
          e.printStackTrace();
        }

        return compare;
      }
    });
    ArrayList<DateAvaliable> dates = new ArrayList<>();
    for (String session : sessions) {
      dates.add(new DateAvaliable(DateUtils.newformat(session)));
    }
    return dates;
  }

  /**
   * Fills the header from mFilmSelected. Its rating must not be null, because a switch on a null
   * String throws NullPointerException.
   */
  private void loadFilmDetail() {
    new MovieNameSingleTon().setMovieName(mFilmSelected.getTitle());
    imageLoaderBillboard.loadImageBillboard(mImgFilm,
        ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getCorporateFilmId()),
        mFilmSelected.getTitle() == null ? null : Util.getTitle(mFilmSelected.getTitle()));
    mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
    mFilmDuration.setText(mFilmDuration.getContext().getString(R.string.lab_duration, mFilmSelected.getRunTime()));
    int colorRestriction;
    String textRating;
    switch (mFilmSelected.getRating()) {
      case "Todos":
      case "TP":
        colorRestriction = Color.parseColor("#00bb22");
        break;
      case "5-A":
        colorRestriction = Color.parseColor("#b9b9b9");
        break;
      case "7-A":
        colorRestriction = Color.parseColor("#edcb0c");
        break;
      case "12-A":
        colorRestriction = Color.parseColor("#f6962d");
        break;
      case "15-A":
        colorRestriction = Color.parseColor("#ec3201");
        break;
      case "18-A":
        colorRestriction = Color.parseColor("#b9b9b9");
        break;
      default:
        colorRestriction = Color.parseColor("#b9b9b9");
    }
    // Maps the same codes to display text. An unknown code is shown as it is.
    switch (mFilmSelected.getRating()) {
      case "Todos":
      case "TP":
        textRating = "Todo p\u00fablico";
        break;
      case "5-A":
        textRating = "Mayores de 5 a\u00f1os";
        break;
      case "7-A":
        textRating = "Mayores de 7 a\u00f1os";
        break;
      case "12-A":
        textRating = "Mayores de 12 a\u00f1os";
        break;
      case "15-A":
        textRating = "Mayores de 15 a\u00f1os";
        break;
      case "18-A":
        textRating = "Mayores de 18 a\u00f1os";
        break;
      default:
        textRating = mFilmSelected.getRating();
    }
    mFilmRanking.setBackgroundColor(colorRestriction);
    mFilmRanking.setText(textRating);
  }

  /**
   * List-mode setup. It shows the schedules panel, takes the first cinema entry as the displayed
   * film and sets up the recycler.
   */
  private void initViews() {
    mPanelSchedules.setVisibility(View.VISIBLE);

    mFilmSelected = mFilmList.get(0);
    loadFilmDetail();
    loadRestrictionFilm();

    // With change animations off, replacing or toggling groups in the adapter does not cross-fade
    // the rows.
    RecyclerView.ItemAnimator itemAnimator = mRecyclerTheaters.getItemAnimator();
    if (itemAnimator instanceof DefaultItemAnimator) {
      ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRecyclerTheaters.setLayoutManager(layoutManager);

    TagginUtil.screenTaggingFirebasePageView(TAG, "Seleccionar horario", getContext());
  }

  /**
   * Shows the restriction label only when the film id exactly matches one entry of the
   * comma-separated config list. The entries are not trimmed, so an id written after ", " does not
   * match. An empty config string leaves the label hidden.
   */
  private void loadRestrictionFilm() {
    mFilmRestrictionMovie.setVisibility(View.GONE);

    String restrictedMovies =
        Util.getKeyFromDatabase("movies_id_with_restricted_promos");
    if (!restrictedMovies.equals("")) {
      String[] reestrictedList = restrictedMovies.split(",");
      for (String movie : reestrictedList) {
        if (mFilmSelected.getCorporateFilmId().equals(movie)) {
          mFilmRestrictionMovie.setVisibility(View.VISIBLE);
        }
      }
    }
    // The click listener is set whether or not the label is visible; a hidden label cannot be
    // clicked.
    mFilmRestrictionMovie.setOnClickListener(view -> showDialogRestriction());
  }

  private void showDialogRestriction() {
    CinemarkAlertDialogFragmentLarge dialog = CinemarkAlertDialogFragmentLarge.newInstance(
        null,
        false,
        1,
        null,
        Util.getKeyFromDatabase("restricted_movie_message"),
        null,
        null,
        null,
        CinemarkAlertDialogFragmentLarge.TYPE_LARGE
    );
    // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
    // state, at the cost of losing it on restore.
    getFragmentManager().beginTransaction().add(dialog, "dialog_fragment_cinemark").commitAllowingStateLoss();
  }

  /**
   * Groups the film entries by cinema id, orders the cinemas with favourites first, and keeps only
   * cinemas that still have sessions on mDateSelected. The result is what TheatersSessionsAdapter
   * shows.
   */
  private List<TheaterWithSessions> filterFilmsByTheater(ArrayList<FilmByCity> data) {
    List<TheaterWithSessions> elements = new ArrayList<>();
    final Map<String, ArrayList<FilmByCity>> filterList = new HashMap<>();
    for (FilmByCity film : data) {
      if (!filterList.containsKey(film.getCinemaId())) {
        ArrayList<FilmByCity> newArrayList = new ArrayList<>();
        newArrayList.add(film);
        filterList.put(film.getCinemaId(), newArrayList);
      } else {
        filterList.get(film.getCinemaId()).add(film);
      }
    }

    final ArrayList<TheaterFav> tmp = new ArrayList<>();
    // HashMap iteration order is undefined, so cinemas with the same favourite status can appear
    // in any order; the sort below only splits favourites from the rest.
    for (Map.Entry<String, ArrayList<FilmByCity>> entry : filterList.entrySet()) {
      tmp.add(new TheaterFav(Util.isFavTheater(entry.getKey()), entry.getKey()));
    }
    // Favourite theaters first
    Collections.sort(tmp, new Comparator<TheaterFav>() {
      @Override public int compare(TheaterFav u1, TheaterFav u2) {
        // For u1 favourite and u2 not, this gives 0 - 1 = -1, so u1 comes first. Two of the same
        // kind give 0 and keep their order, since Collections.sort is stable.
        return (u2.isFav() ? 1 : 0) - (u1.isFav() ? 1 : 0);
      }
    });
    for (TheaterFav theater : tmp) {
      // A cinema missing from mTheaters gets an empty Theater from getTheaterName, so its name is
      // whatever a new Theater returns.
      ArrayList<FilmByCity> mList = filterByDate(filterList.get(theater.getId()), getTheaterName(theater.getId()));
      if (!mList.isEmpty()) {
        elements.add(new TheaterWithSessions(getTheaterName(theater.getId()).getName(), mList));
      }
    }
    return elements;
  }

  /**
   * Builds new FilmByCity objects that carry only the theater, title, film id and the matching
   * sessions. Each kept session is the same Session object as in mFilmList. An entry with no match
   * on the selected day is left out, so an empty result makes the caller skip the cinema.
   */
  private ArrayList<FilmByCity> filterByDate(ArrayList<FilmByCity> data, Theater theater) {
    ArrayList<FilmByCity> filmByCity = new ArrayList<>();

    for (FilmByCity film : data) {
      FilmByCity newFilmByCity = new FilmByCity();
      newFilmByCity.setTheater(theater);
      newFilmByCity.setTitle(film.getTitle());
      newFilmByCity.setCorporateFilmId(film.getCorporateFilmId());
      ArrayList<Session> sessions = new ArrayList<>();
      for (Session session : film.getSessions()) {
        // A session is kept when its display day equals the selected day or when
        // DateUtils.isDateTomorrow holds for it and the selected day.
        if (DateUtils.getDateFormatForHome(session.getShowtime())
            .replace("\n", " ")
            .equals(mDateSelected) || DateUtils.isDateTomorrow(session.getShowtime(), mDateSelected)) {
          sessions.add(session);
        }
      }
      if (sessions.size() > 0) {
        newFilmByCity.setSessions(sessions);
        filmByCity.add(newFilmByCity);
      }
    }
    return filmByCity;
  }

  /**
   * Linear search by id; it returns a new empty Theater instead of null when nothing matches.
   */
  private Theater getTheaterName(String id) {
    for (Theater theater : mTheaters) {
      if (theater.getId().equals(id)) return theater;
    }
    return new Theater();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful login result is handled; a cancelled login leaves the screen as it was.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOGIN) {
      // A guest login goes straight to purchase without an account and skips the buy-or-reserve
      // choice, which is only offered to signed-in users.
      if (data.getExtras().getBoolean("com.android.signup.as_guest")) {
        mFilmSelected.setHasAccount(false);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
      } else {
        showSelectionDialogFragment();
      }
    }
  }

  /**
   * Adds one button per available day and checks the first. The list must not be empty, because
   * get(0) throws IndexOutOfBoundsException when the films have no sessions. Checking the first
   * button triggers onCheckedChanged, which loads that day's sessions.
   */
  private void fillWeek(ArrayList<FilmByCity> films) {
    ArrayList<DateAvaliable> datesAvaliable = getDatesAvaliable(films);
    datesAvaliable.get(0).setSelected(true);
    for (DateAvaliable date : datesAvaliable) {
      mDatesGroup.addView(createRadioButton(date));
    }
    ((RadioButtonCMK) mDatesGroup.getChildAt(0)).setChecked(true);
  }

  private RadioButtonCMK createRadioButton(DateAvaliable date) {
    RadioButtonCMK radioButton = new RadioButtonCMK(getContext());
    radioButton.setButtonDrawable(new StateListDrawable());
    // The width is 300 pixels with weight 2, inside a group that matches the parent's height.
    radioButton.setLayoutParams(
        new RadioGroup.LayoutParams(300, RadioGroup.LayoutParams.MATCH_PARENT, 2));
    radioButton.setText(DateUtils.getToday(date.getDate()));
    // The tag carries the date; onCheckedChanged reads it back to set mDateSelected.
    radioButton.setTag(date.getDate());
    final float scale = getResources().getDisplayMetrics().density;
    // Converts 4 dp to pixels with rounding. At density 2.0 that is 4 * 2.0 + 0.5 = 8.5, which
    // truncates to 8 px of padding on each side.
    int pixels = (int) (4 * scale + 0.5f);
    radioButton.setGravity(Gravity.CENTER);
    radioButton.setChecked(false);
    radioButton.setPadding(pixels, pixels, pixels, pixels);
    radioButton.setBackground(
        getContext().getResources().getDrawable(R.drawable.selector_date));
    radioButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
    // The button labelled "Hoy" gets the larger text size.
    if (DateUtils.getToday(date.getDate()).equals("Hoy")) {
      radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getContext().getResources().getDimension(R.dimen.text_size_medium));
    } else {
      radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getContext().getResources().getDimension(R.dimen.size_small_text));
    }
    // The fragment itself listens, so every date button reports to onCheckedChanged.
    radioButton.setOnCheckedChangeListener(SchedulesFragment.this);
    return radioButton;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_schedules, container, false);
    ButterKnife.bind(this, view);

    boolean isUpcomingMovie = false;

    Date date = null;
    // The opening date is parsed in this ISO-like format. A film whose opening is in the future
    // counts as upcoming.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    try {
      date = sdf.parse(mFilmSelected.getOpeningDate());

      if (date.getTime() > new Date().getTime()) {
        isUpcomingMovie = true;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    if (!isUpcomingMovie) {
      buttonGetNotifications.setVisibility(View.GONE);
    }
    return view;
  }

  
  /**
   * Returns a new list holding the same FilmByCity references, so the grouping works on its own
   * list while the films are shared.
   */
  private ArrayList<FilmByCity> returnFilms(final ArrayList<FilmByCity> data) {
    return new ArrayList<>(data);
  }


  /**
   * A RadioGroup fires this twice per change: once unchecked for the old button, which turns its
   * text grey, and once checked for the new button.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      mDateSelected = buttonView.getTag().toString().replace("\n", " ");
      ArrayList<FilmByCity> listCopy = returnFilms(mFilmList);
      // A new adapter is built on each date change instead of updating the old one.
      TheatersSessionsAdapter adapter = new TheatersSessionsAdapter(filterFilmsByTheater(listCopy),
          SchedulesFragment.this);
      mRecyclerTheaters.setAdapter(adapter);

      // Expands the first theater group, which is a favourite when the user has one, so its
      // sessions are visible at once.
      adapter.toggleGroup(0);

      buttonView.setTextColor(getContext().getResources().getColor(R.color.white_choose_city));
    } else {
      buttonView.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
    }
  }


  /**
   * Clears the stored promo flag before the user chooses, and passes acceptReserves so the dialog
   * knows whether reserving is allowed.
   */
  private void showSelectionDialogFragment() {
    dismissLoading();
    SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
    SelectPurchaseOrReserveDialogFragment.newInstance(this, acceptReserves).show(getFragmentManager(), "select_purchase_or_reserve");
  }

  @Override public void onLoginSuccess() {
    showSelectionDialogFragment();
  }

  @Override public void onResume() {
    super.onResume();
    isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
  }

  /**
   * Tagging runs for every tap, including repeated ones. The rest of the flow runs at most once
   * per second.
   */
  @Override public void onSessionClick(List<FilmByCity> films, Session session, Theater theater) {
    TagginUtil.screenTaggingFirebaseItemSelected(films.get(0), theater, session, mListCategory, getContext());
    // Ignore repeated taps within one second
    if (SystemClock.elapsedRealtime() - lastClick < 1000) {
      return;
    }

    lastClick = (int) SystemClock.elapsedRealtime();
    isValidPerformanceVista = DateUtils.isValidPerformanceVista(session.getShowtime());

    createAnalyticsSessions(films.get(0), session, theater.getName(), mListCategory, TAG);

    // When the suggestion setting is off, alternative format sessions are looked for first; when
    // it is on, the flow goes straight to the midnight check.
    if (!SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")) {

      ArrayList<Session> sessions = nextSessionesXd(films, session);

      // With no suggestions, a midnight session still needs the warning dialog, which calls back
      // midnightContinue before selection.
      if (sessions.isEmpty()) {
        if (session.isMidnight()) {
          MidnightDialogFragment.newInstance(SchedulesFragment.this, session, theater)
              .show(getFragmentManager(), "warning_fragment");
        } else {
          onSessionSelected(session, theater);
        }
      } else {
        // The dialog gets the suggestions and the tapped session and theater. Its callbacks lead
        // back into this fragment.
        ScheduleSuggestionDialog.newInstance(
            mListCategory,
            "schedules_suggestions",
            mAnalytics,
            getType(sessions),
            this,
            getContext(),
            mFilmSelected,
            sessions, session, theater)
            .show(getFragmentManager(), "schedules_suggestions");
      }
    } else {
      if (session.isMidnight()) {
        MidnightDialogFragment.newInstance(SchedulesFragment.this, session, theater)
            .show(getFragmentManager(), "warning_fragment");
      } else {
        onSessionSelected(session, theater);
      }
    }
  }

  @Override
  public void onSessionClick(Session session, Theater theater) {
    onSessionSelected(session, theater);
  }

  @Override public void onShowSeatDetail(FilmsFormats.SeatsType seatsType) {
    showDialogOnTop(SeatDetailDialogFragment.Companion.newInstance(seatsType.toString()));
  }

  /**
   * Records the session and theater on mFilmSelected, which later goes to the purchase screen. It
   * then starts a login: the login screen when logged out, or a silent login with stored
   * credentials that ends in onLoginSuccess or onLoginFailure.
   */
  private void onSessionSelected(Session session, Theater theater) {
    mFilmSelected.setSessionSeleceted(session);
    mFilmSelected.setTheater(theater);

    acceptReserves = true;
    // Presale films cannot be reserved, only bought.
    if (mFilmSelected.getOpeningDate() != null && DateUtils.isPresale(
        mFilmSelected.getOpeningDate())) {
      acceptReserves = false;
    }

    if (!isLogged) {
      startLoginActivity();
    } else {
      processInvisibleLogin();
    }
  }

  @Override public void onQuestionFormats(ArrayList<String> arrayList) {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("format_list", arrayList);
    IntentHelper.goToFormats(getActivity(), bundle);
  }

  /**
   * Loading is dismissed first whatever the reason. A reason not listed here only dismisses it.
   */
  @Override public void onLoginFailure(int reason) {
    dismissLoading();
    switch (reason) {
      case LoginHelper.FAILURE_CONNECTION:
        dismissLoading();
        Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT)
            .show();
        break;
      case LoginHelper.FAILURE_CREDENTIALS:
        Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login),
            Toast.LENGTH_SHORT).show();
        break;
      case LoginHelper.FAILURE_LOGIN_REQUIRED:
        // The login screen needs an attached activity to be started from, and the callback may
        // arrive after detach.
        if (getActivity() != null && isAdded()) {
          startLoginActivity();
        }
        break;
    }
  }

  private void startLoginActivity() {
    Bundle loginBundle = new Bundle();
    loginBundle.putString("com.cinemark.signup.method",
        getString(R.string.purchase_flow));
    loginBundle.putBoolean(PARAM_START_ACTIVITY, true);
    IntentHelper.goToNewLogin(getActivity(), loginBundle, REQUEST_LOGIN);
  }

  /**
   * The purchase screen receives the film with its chosen session, theater and account and
   * purchase flags, plus the analytics category.
   */
  private void goToNewPurchase() {
    dismissLoading();
    // The film entry shown is the first cinema's; the purchase is in the cinema of the session.
    mFilmSelected.setCinemaId(mFilmSelected.getTheater().getId());
    Bundle bundle = new Bundle();
    bundle.putParcelable("film_selected.cinemark", mFilmSelected);
    bundle.putString("film_selected.cat", mListCategory);
    IntentHelper.goToNewPurchaseActivity(getActivity(), bundle);
  }

  /**
   * Builds credentials from stored preferences. A decrypt failure gives a null password, and each
   * call gets a new session id made from a GUID with its dashes removed.
   */
  private ValidateUser userLogin() {
    ValidateUser user = new ValidateUser();
    String username = SharedPreferencesHelper.loadString("com.android.android.username");
    String userPassword;
    try {
      userPassword = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"));
    } catch (Exception e) {
      e.printStackTrace();
      userPassword = null;
    }
    user.setMemberLogin(username);
    user.setMemberPassword(userPassword);
    user.setReturnMember(true);
    user.setUserSessionId(Util.GUID().replace("-", ""));
    return user;
  }

  /**
   * The loading dialog stays up until a login callback dismisses it.
   */
  private void processInvisibleLogin() {
    showLoading(getString(R.string.updating_user_loading_message));
    mLoginHelper.doLogin(this, null);
  }

  /**
   * Finds sessions of the selected day that have a given format attribute and whose
   * DateUtils.getMinutesXd value against the tapped session lies in 1..minutes. XD matches are
   * preferred, then DBOX, then sessions that have both. With no match it returns the empty DBOX
   * list. The minute limit comes from config, and a non-numeric value throws
   * NumberFormatException.
   */
  private ArrayList<Session> nextSessionesXd(List<FilmByCity> films, Session session) {
    ArrayList<Session> xdSession = new ArrayList<>();
    ArrayList<Session> dBoxSession = new ArrayList<>();
    ArrayList<Session> dBoxAndXDSession = new ArrayList<>();
    int minutes = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
    for (FilmByCity filmByCity : films) {
      for (Session currentSession : filmByCity.getSessions()) {
        if (hasFormats(currentSession, "XD")) {
          int minutesXd =
              DateUtils.getMinutesXd(currentSession.getShowtime(), session.getShowtime());
          if (minutesXd > 0 && minutesXd <= minutes) {
            xdSession.add(currentSession);
          }
        }
        if(hasFormats(currentSession, "DBOX")){
          int minutesDbox = DateUtils.getMinutesXd(currentSession.getShowtime(), session.getShowtime());
          if(minutesDbox > 0 && minutesDbox <= minutes){
            dBoxSession.add(currentSession);
          }
        }
        if(hasFormats(currentSession, "DBOX") && hasFormats(currentSession, "XD")){
          int minuteDboxAndXD = DateUtils.getMinutesXd(currentSession.getShowtime(), session.getShowtime());
          if(minuteDboxAndXD > 0 && minuteDboxAndXD <= minutes){
            dBoxAndXDSession.add(currentSession);
          }
        }
      }
    }
    if(!xdSession.isEmpty()){
      return xdSession;
    }if(!dBoxSession.isEmpty()){
      return dBoxSession;
    }if(!dBoxAndXDSession.isEmpty()){
      return dBoxAndXDSession;
    }
    return dBoxSession;
  }



  /**
   * Decided by the first session that has any known format, and a session with both formats is
   * reported as XDDBOX. An empty list defaults to XD.
   */
  private SuggestionType getType(ArrayList<Session> sessions){
    for(Session session : sessions){
      if(hasFormats(session, "DBOX") && hasFormats(session, "XD")){
        return SuggestionType.XDDBOX;
      }if(hasFormats(session, "XD")){
        return SuggestionType.XD;
      }if(hasFormats(session, "DBOX")){
        return  SuggestionType.DBOX;
      }
    }
    return SuggestionType.XD;
  }

  /**
   * This only matches sessions whose day equals mDateSelected.
   */
  private boolean hasFormats(Session session, String typeFormat){
    if (DateUtils.getDateFormatForHome(session.getShowtime())
        .replace("\n", " ")
        .equals(mDateSelected)) {
      // Matches the attribute short name exactly, so case or spacing differences give false.
      for (Attribute attribute : session.getAttributes()) {
        if (attribute.getShortName().equals(typeFormat)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Buying with an account and reserving with an account differ only in the purchase flag sent to
   * the purchase screen.
   */
  @Override public void onBuySelected() {
    mFilmSelected.setHasAccount(true);
    mFilmSelected.setPurchase(true);
    goToNewPurchase();
  }


  private void showDialog(String message, String buttonText) {
    DialogFragment cinemarkDialog = CinemarkAlertDialogFragment.newInstance(SchedulesFragment.this,
        DIALOG_UNAVAILABLE_MEMBER, null, message, null, null, buttonText);
    getFragmentManager().beginTransaction().add(cinemarkDialog, "dialog_fragment_cinemark").commitAllowingStateLoss();
  }

  @Override public void onReserveSelected() {
    mFilmSelected.setHasAccount(true);
    mFilmSelected.setPurchase(false);
    goToNewPurchase();
  }

  @Override public void onPositiveClick(int dialogId) {

  }

  @Override public void onNegativeClick(int dialogId) {

  }

  /**
   * Closes the alert added under "dialog_fragment_cinemark" by showDialog or
   * showDialogRestriction, if it is still shown.
   */
  @Override public void onNeutralClick(int dialogId) {
    DialogFragment dialog = (DialogFragment) getFragmentManager().findFragmentByTag(
        "dialog_fragment_cinemark");
    if(dialog != null) dialog.dismiss();
  }

  @Override
  public void midnightContinue(Theater theater, Session session) {
    onSessionSelected(session, theater);
  }

  @Override public void midnightContinue(FilmByCity film, Session session) {

  }


}
