/*
 * Lists a theater's films for one chosen day, grouped by film, and carries a session click through
 * to the purchase screen. onViewCreated adjusts midnight showtimes, builds the adapter, and fills
 * a radio group with one button per distinct session day. Checking a button sets mDateSelected and
 * regroups that day's sessions into the adapter. A session click may open a suggestion dialog for
 * nearby XD/DBOX sessions or a midnight warning before onSession runs. onSession then either logs
 * in silently or starts the login activity, and both paths end in a buy-or-reserve choice that
 * sends mFilmSelected to the purchase activity.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.DateAvaliable;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.FilmInTheater;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.domain.ValidateUser;
import com.garnolix.android.cmkpy.ui.SuggestionType;
import com.garnolix.android.cmkpy.ui.adapters.FilmsInTheaterAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.MidnightDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.ScheduleSuggestionDialog;
import com.garnolix.android.cmkpy.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.RadioButtonCMK;
import com.garnolix.android.cmkpy.util.AESCrypt;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.LoginHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SchedulesTheaterFragment
    extends BaseFragment
    implements LoginHelper.doLoginListener, MidnightDialogFragment.onContinue,
    ScheduleSuggestionDialog.onClickListener, CompoundButton.OnCheckedChangeListener, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, FilmsInTheaterAdapter.onClickListener {
  private static final String TAG = "Teatros";
  /**
   * Bundle key under which newInstance stores the film list that onCreateView reads back.
   */
  private static final String FILM_LIST = "com.android.schedules.in.theater";
  @BindView(R.id.recycler_theaters)
  RecyclerView mRecyclerTheaters;
  @BindView(R.id.rb_group_dates)
  RadioGroup mDatesGroup;
  private FilmsInTheaterAdapter adapter;
  /**
   * Label of the checked date button with line breaks turned into spaces. getFilmsGrouped and
   * hasFormats compare it with DateUtils.getDateFormatForHome output, so both must produce the
   * same text. It stays null until a button is checked.
   */
  private String mDateSelected;
  /**
   * Film list from the arguments. checkMidNightSchedules changes its sessions in place, and every
   * date filter reads from it.
   */
  ArrayList<FilmByCity> mFilms;
  /**
   * Film of the last clicked session. It carries the chosen session, account and purchase flags,
   * and cinema id into the purchase activity.
   */
  private FilmByCity mFilmSelected;
  /**
   * Reloaded from shared preferences on each onResume. onSession uses it to choose between a
   * silent login and the login activity.
   */
  boolean isLogged = false;
  /**
   * Passed to the buy-or-reserve dialog. onSession sets it to false when the film has an opening
   * date that is in presale.
   */
  boolean acceptReserves = false;
  MidnightDialogFragment.onProcessMovies mListener;
  boolean isValidPerformanceVista = true;

  /**
   * Time of the last accepted session click, in milliseconds since boot, stored as an int.
   */
  int lastClick = 0;

  public static SchedulesTheaterFragment newInstance(ArrayList<FilmByCity> mFilmList) {
    SchedulesTheaterFragment fragment = new SchedulesTheaterFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(FILM_LIST, mFilmList);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement onProcessMovies. A failed cast is rethrown as a
      // ClassCastException that names the activity.
      mListener = ((MidnightDialogFragment.onProcessMovies) getActivity());
    } catch (final ClassCastException e) {
      throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
    }
  }

  @Override public void onResume() {
    super.onResume();
    isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_schedules_in_theater, container, false);
    // The arguments must contain the list under FILM_LIST, which newInstance guarantees.
    mFilms = getArguments().getParcelableArrayList(FILM_LIST);

    ButterKnife.bind(this, rootView);

    return rootView;
  }

  /**
   * Marks the first date as selected, adds one button per date, and then checks the first button.
   * Each button's listener is this fragment, so that check runs onCheckedChanged and loads the
   * first day. When there are no dates, it only notifies the host.
   */
  private void fillWeek(ArrayList<FilmByCity> mFilmList) {

    ArrayList<DateAvaliable> dates = getDatesAvaliable(mFilmList);

    if (!dates.isEmpty()) {
      dates.get(0).setSelected(true);
      for (DateAvaliable date : dates) {
        RadioButtonCMK radioButton = createRadioButton(date);
        mDatesGroup.addView(radioButton);
      }
      RadioButtonCMK radioButton = (RadioButtonCMK) mDatesGroup.getChildAt(0);
      radioButton.setChecked(true);
    } else {
      mListener.moviesProcessed();
    }
  }

  private RadioButtonCMK createRadioButton(DateAvaliable date) {
    RadioButtonCMK radio = new RadioButtonCMK(getContext());
    StateListDrawable radioDrawable = new StateListDrawable();
    radio.setButtonDrawable(radioDrawable);
    // Each button is 300 px wide, fills the group's height, and has layout weight 2.
    radio.setLayoutParams(new RadioGroup.LayoutParams(300, RadioGroup.LayoutParams.MATCH_PARENT, 2f));
    radio.setText(DateUtils.getToday(date.getDate()));
    // onCheckedChanged reads this tag with toString to build mDateSelected.
    radio.setTag(date.getDate());
    final float scale = getResources().getDisplayMetrics().density;
    int dps = 4;
    // Converts 4 dp to pixels and rounds to the nearest pixel: at density 2.625 this is 10.5 + 0.5
    // = 11.0, which gives 11 px.
    int pixels = (int) (dps * scale + 0.5f);
    radio.setGravity(Gravity.CENTER);
    radio.setChecked(false);
    radio.setPadding(pixels, pixels, pixels, pixels);
    radio.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
    radio.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
    // The button labelled "Hoy" gets the medium text size; every other day gets the small size.
    if (DateUtils.getToday(date.getDate()).equals("Hoy")) {
      radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
    } else {
      radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
    }
    radio.setOnCheckedChangeListener(this);
    return radio;
  }

  /**
   * Collects one string per day from every session through DateUtils.formatSchedules and sorts the
   * strings chronologically. It then turns each string into a DateAvaliable through
   * DateUtils.newformat.
   */
  private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> mFilmList) {
    ArrayList<DateAvaliable> dates = new ArrayList<>();
    ArrayList<String> datesString = new ArrayList<>();
    for (FilmByCity film : mFilmList) {
      ArrayList<Session> sessions = film.getSessions();
      for (Session session : sessions) {
        // The contains check keeps a single entry per day, however many sessions fall on that day.
        if (!datesString.contains(DateUtils.formatSchedules(session.getShowtime()))) {
          datesString.add(DateUtils.formatSchedules(session.getShowtime()));
        }
      }
    }
    // The strings are parsed as dd/MM/yyyy before comparing. A plain text sort would order them by
    // day of month before month.
    Collections.sort(datesString, new Comparator<String>() {
      final SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");

      @Override public int compare(String s1, String s2) {
        try {
          Date d1 = output.parse(s1);
          Date d2 = output.parse(s2);
          return d1.compareTo(d2);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // Reached only when a string fails to parse, in which case the pair counts as equal.
        return 0;
      }
    });
    for (String dateString : datesString) {
      DateAvaliable date = new DateAvaliable(DateUtils.newformat(dateString));
      dates.add(date);
    }
    return dates;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Midnight showtimes are shifted first so that dates are collected from the adjusted times.
    // initViews must run before fillWeek, because checking the first button calls
    // adapter.updateFilms.
    checkMidNightSchedules(mFilms);
    initViews();
    fillWeek(mFilms);
  }

  /**
   * For each session that DateUtils.isMidnight accepts, this saves the current showtime as
   * showTimeOriginal and replaces it with DateUtils.changeMidnight's result. It changes the
   * argument list's Session objects in place.
   */
  private void checkMidNightSchedules(ArrayList<FilmByCity> mFilmList) {
    for (FilmByCity film : mFilmList) {
      ArrayList<Session> sessions = film.getSessions();
      for (Session session : sessions) {
        if (DateUtils.isMidnight(session.getShowtime())) {
          session.setShowTimeOriginal(session.getShowtime());
          session.setShowtime(DateUtils.changeMidnight(session.getShowtime()));
        }
      }
    }
  }

  private void initViews() {
    // The adapter reports session clicks back to this fragment through onSessionClick.
    adapter = new FilmsInTheaterAdapter(getContext(), this, imageLoader, imageLoaderBillboard, getFragmentManager());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRecyclerTheaters.setLayoutManager(layoutManager);
    mRecyclerTheaters.setAdapter(adapter);
  }

  /**
   * Keeps only each film's sessions on mDateSelected, in a new FilmByCity that copies the film's
   * id, code, title, opening date and theater. The originals stay unchanged. Films with no
   * sessions that day are dropped. Copies with the same corporate film id become one
   * FilmInTheater; for example, two entries of one film with 2 and 1 matching sessions form a
   * single group of two copies. The groups go through a HashMap, so their order in the adapter
   * does not follow the input order.
   */
  private void getFilmsGrouped(ArrayList<FilmByCity> mFilms) {
    ArrayList<FilmByCity> films = new ArrayList<>();
    films.addAll(mFilms);
    Map<String, ArrayList> groupedFilms = new HashMap<>();
    for (FilmByCity film : films) {
      ArrayList<Session> sessionesByDate = new ArrayList();
      for (Session session : film.getSessions()) {
        if (DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(mDateSelected)) {
          sessionesByDate.add(session);
        }
      }
      if (!sessionesByDate.isEmpty()) {
        FilmByCity filminTheater = new FilmByCity();
        filminTheater.setCorporateFilmId(film.getCorporateFilmId());
        filminTheater.setFilmHOCode(film.getFilmHOCode());
        filminTheater.setTitle(film.getTitle());
        filminTheater.setOpeningDate(film.getOpeningDate());
        filminTheater.setTheater(film.getTheater());
        filminTheater.setSessions(sessionesByDate);
        if (!groupedFilms.containsKey(film.getCorporateFilmId())) {
          groupedFilms.put(film.getCorporateFilmId(), new ArrayList());
        }
        groupedFilms.get(film.getCorporateFilmId()).add(filminTheater);
      }
    }
    ArrayList<FilmInTheater> filmInTheaters = new ArrayList<>();
    for (Iterator<Map.Entry<String, ArrayList>> it = groupedFilms.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<String, ArrayList> entry = it.next();
      filmInTheaters.add(new FilmInTheater(entry.getValue()));
      it.remove();
    }
    adapter.updateFilms(filmInTheaters);
    mListener.moviesProcessed();
  }

  /**
   * RadioGroup unchecks the old button and checks the new one, so a day change calls this twice.
   * Only the checked call regroups films; both calls recolor the button and notify the host.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean selectedDate) {
    if (selectedDate) {
      ArrayList<FilmByCity> filmsList = returnFilms(mFilms);
      // Must be set before getFilmsGrouped, which filters sessions by this value.
      mDateSelected = compoundButton.getTag().toString().replace("\n", " ");
      getFilmsGrouped(filmsList);
      mListener.moviesProcessed();
      compoundButton.setTextColor(getContext().getResources().getColor(R.color.white_choose_city));
    } else {
      compoundButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
      mListener.moviesProcessed();
    }
  }

  /**
   * Returns a new list holding the same FilmByCity objects.
   */
  private ArrayList<FilmByCity> returnFilms(final ArrayList<FilmByCity> mFilmsCop) {
    ArrayList<FilmByCity> films = new ArrayList<>();
    films.addAll(mFilmsCop);

    return films;
  }

  /**
   * Ignores a click that comes less than 1000 ms after the previous accepted one. It then records
   * the selected film and logs analytics before picking a path.
   */
  @Override public void onSessionClick(Session session, FilmByCity mfilm) {
    // Ignore repeated clicks within one second
    if (SystemClock.elapsedRealtime() - lastClick < 1000) {
      return;
    }
    lastClick = (int) SystemClock.elapsedRealtime();
    isValidPerformanceVista = DateUtils.isValidPerformanceVista(session.getShowtime());
    mFilmSelected = mfilm;
    createAnalyticsSessions(mfilm, session, mfilm.getTheater().getName(), null, TAG);

    // When this stored flag is false, the code first looks for nearby XD/DBOX sessions. If any are
    // found, it opens the suggestion dialog. If none are found, or when the flag is true, a
    // midnight session gets the warning dialog and any other session goes straight to onSession.
    if (!SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")) {
      ArrayList<Session> mSessionList_final = nextSessionesXd(mfilm, session);
      if (mSessionList_final.isEmpty()) {
        if (session.isMidnight()) {
          MidnightDialogFragment warningDialogFragment = MidnightDialogFragment.newInstance(this, session, mfilm.getTheater());
          warningDialogFragment.show(getFragmentManager(), "warning_fragment");
        } else {
          onSession(session);
        }
      } else {
        // The suggestion type comes from getType, which applies a looser time test than the list
        // built by nextSessionesXd.
        ScheduleSuggestionDialog scheduleDialog = ScheduleSuggestionDialog.newInstance(null, TAG, mAnalytics, getType(mfilm, session), this, getContext(), mFilmSelected, mSessionList_final, session, mfilm.getTheater());
        FragmentManager fm = getFragmentManager();
        scheduleDialog.show(fm, "schedules_suggestions");
      }
    } else {
      if (session.isMidnight()) {
        MidnightDialogFragment warningDialogFragment = MidnightDialogFragment.newInstance(this, session, mfilm.getTheater());
        warningDialogFragment.show(getFragmentManager(), "warning_fragment");
      } else {
        onSession(session);
      }
    }
  }

  /**
   * Among this film's sessions on mDateSelected, this keeps those with the XD attribute, the DBOX
   * attribute, or both. A session stays only if its DateUtils.getMinutesXd value against the
   * clicked session is strictly between 0 and the TimeMovieSuggestions setting, and it is not the
   * clicked session. With a limit of 30, sessions at 15 minutes stay, while 0 or 30 minutes do
   * not. XD results win, then DBOX, then both; if all are empty, an empty list comes back. A
   * setting that is not numeric makes parseInt throw NumberFormatException.
   */
  private ArrayList<Session> nextSessionesXd(FilmByCity mfilm, Session session) {
    ArrayList<Session> mSessionList = new ArrayList<>();
    ArrayList<Session> mSessionListDBox = new ArrayList<>();
    ArrayList<Session> mSessionListXDDBox = new ArrayList<>();
    int timeMovieSuggestions = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
    for (Session sessionsb : mfilm.getSessions()) {
      if (hasFormats(sessionsb, "XD")) {
        int minutos = DateUtils.getMinutesXd(sessionsb.getShowtime(), session.getShowtime());
        if (minutos > 0 && minutos < timeMovieSuggestions && !session.getSessionId().equals(sessionsb.getSessionId())) {
          mSessionList.add(sessionsb);
        }
      }
      if (hasFormats(sessionsb, "DBOX")) {
        int minutos = DateUtils.getMinutesXd(sessionsb.getShowtime(), session.getShowtime());
        if (minutos > 0
            && minutos < timeMovieSuggestions
            && !session.getSessionId().equals(sessionsb.getSessionId())) {
          mSessionListDBox.add(sessionsb);
        }
      }
      if (hasFormats(sessionsb, "DBOX") && hasFormats(sessionsb, "XD")) {
        int minutos = DateUtils.getMinutesXd(sessionsb.getShowtime(), session.getShowtime());
        if (minutos > 0
            && minutos < timeMovieSuggestions
            && !session.getSessionId().equals(sessionsb.getSessionId())) {
          mSessionListXDDBox.add(sessionsb);
        }
      }
    }
    if (!mSessionList.isEmpty()) {
      return mSessionList;
    } else if (!mSessionListDBox.isEmpty()) {
      return mSessionListDBox;
    } else if (!mSessionListXDDBox.isEmpty()) {
      return mSessionListXDDBox;
    }

    return mSessionListDBox;
  }

  /**
   * Runs the same three scans as nextSessionesXd, but only requires minutes <=
   * TimeMovieSuggestions, with no lower bound and no session-id check. With a limit of 30, a film
   * whose only nearby session is DBOX at 20 minutes gives DBOX. When nothing matches, it falls
   * back to XD.
   */
  private SuggestionType getType(FilmByCity mfilm, Session session) {
    ArrayList<Session> mSessionList = new ArrayList<>();
    ArrayList<Session> mSessionListDBox = new ArrayList<>();
    ArrayList<Session> mSessionListXDDBox = new ArrayList<>();
    int timeMovieSuggestions = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
    for (Session sessionsb : mfilm.getSessions()) {
      if (hasFormats(sessionsb, "XD")) {
        int minutos = DateUtils.getMinutesXd(sessionsb.getShowtime(), session.getShowtime());
        if (minutos <= timeMovieSuggestions) {
          mSessionList.add(sessionsb);
        }
      }
      if (hasFormats(sessionsb, "DBOX")) {
        int minutos = DateUtils.getMinutesXd(sessionsb.getShowtime(), session.getShowtime());
        if (minutos <= timeMovieSuggestions) {
          mSessionListDBox.add(sessionsb);
        }
      }
      if (hasFormats(sessionsb, "DBOX") && hasFormats(sessionsb, "XD")) {
        int minutos = DateUtils.getMinutesXd(sessionsb.getShowtime(), session.getShowtime());
        if (minutos <= timeMovieSuggestions) {
          mSessionListXDDBox.add(sessionsb);
        }
      }
    }
    if (!mSessionList.isEmpty()) {
      return SuggestionType.XD;
    } else if (!mSessionListDBox.isEmpty()) {
      return SuggestionType.DBOX;
    } else if (!mSessionListXDDBox.isEmpty()) {
      return SuggestionType.XDDBOX;
    }

    return SuggestionType.XD;
  }

  /**
   * True only for a session on mDateSelected with an attribute whose short name equals findFormat
   * exactly. This limits both scans to the selected day.
   */
  private boolean hasFormats(Session sesion, String findFormat) {

    if (DateUtils.getDateFormatForHome(sesion.getShowtime()).replace("\n", " ").equals(mDateSelected)) {
      for (Attribute formatsHO : sesion.getAttributes()) {
        if (formatsHO.getShortName().equals(findFormat)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Expects mFilmSelected to be set already by onSessionClick; the dialog callbacks that call this
   * method do not set it.
   */
  private void onSession(Session session) {
    mFilmSelected.setSessionSeleceted(session);
    acceptReserves = true;
    if (mFilmSelected.getOpeningDate() != null && DateUtils.isPresale(mFilmSelected.getOpeningDate())) {
      acceptReserves = false;
    }
    if (isLogged) {
      processInvisibleLogin();
    } else {
      startLoginActivity();
    }
  }

  /**
   * Request code 100 is the one onActivityResult handles.
   */
  private void startLoginActivity() {
    Bundle data = new Bundle();
    data.putString("com.cinemark.signup.method", getString(R.string.purchase_flow));
    data.putBoolean("signup_from_purchase_flow", true);
    IntentHelper.goToNewLogin(getActivity(), data, 100);
  }

  /**
   * Builds login data from the stored username and decrypted password, with a null password if
   * decryption throws. Each call gets a new GUID, with hyphens removed, as the session id.
   */
  private ValidateUser userLogin() {
    ValidateUser user = new ValidateUser();
    String userEmail = SharedPreferencesHelper.loadString("com.android.android.username");
    String pass;
    try {
      pass = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"));
    } catch (Exception e) {
      e.printStackTrace();
      pass = null;
    }

    user.setMemberLogin(userEmail);
    user.setMemberPassword(pass);
    user.setReturnMember(true);
    user.setUserSessionId(Util.GUID().replace("-", ""));
    return user;
  }

  private void showSelectionDialogFragment() {
    dismissLoading();
    // Resets the stored promo flag before the buy-or-reserve choice opens.
    SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
    SelectPurchaseOrReserveDialogFragment.newInstance(this, acceptReserves).show(getFragmentManager(), "select_purchase_or_reserve");
  }

  /**
   * The login helper answers through onLoginSuccess or onLoginFailure, and both dismiss this
   * loading indicator.
   */
  private void processInvisibleLogin() {
    showLoading(getString(R.string.updating_user_loading_message));
    mLoginHelper.doLogin(this, null);
  }

  private void showDialog(final String msg, String btnLabel, int idDialog) {
    CinemarkAlertDialogFragment dialog = CinemarkAlertDialogFragment.newInstance(this, idDialog, null, msg, null, null, btnLabel);
    FragmentManager fm = getFragmentManager();
    // commitAllowingStateLoss lets the alert be added even after the fragment's state has been
    // saved. In that case, the alert can be lost if the state is restored.
    fm.beginTransaction().add(dialog, "dialog_fragment_cinemark").commitAllowingStateLoss();
  }

  /**
   * Acts only on RESULT_OK for request 100, and data must carry extras. A guest goes straight to
   * purchase without an account. Otherwise the buy-or-reserve dialog is posted, so it opens after
   * this callback returns.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 100:
          if (data.getExtras().getBoolean("com.android.signup.as_guest")) {
            mFilmSelected.setHasAccount(false);
            mFilmSelected.setPurchase(true);
            goToNewPurchase();
          } else {
            Handler handler = new Handler();
            handler.post(new Runnable() {
              public void run() {
                showSelectionDialogFragment();
              }
            });
          }
          break;
      }
    }
  }

  @Override public void onPositiveClick(int idDialog) {

  }

  @Override public void onNeutralClick(int idDialog) {
    // Closes the alert that showDialog added under this tag.
    Fragment frag = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
    if (frag != null) {
      ((DialogFragment) frag).dismiss();
    }
  }

  /**
   * Buying with an account: hasAccount and purchase are both true.
   */
  @Override public void onBuySelected() {
    mFilmSelected.setHasAccount(true);
    mFilmSelected.setPurchase(true);
    goToNewPurchase();
  }

  private void goToNewPurchase() {
    // Copies the theater id into cinemaId before the film is placed in the bundle for the purchase
    // activity.
    mFilmSelected.setCinemaId(mFilmSelected.getTheater().id);
    Bundle data = new Bundle();
    data.putString("film_selected.cat", TAG);
    data.putParcelable("film_selected.cinemark", mFilmSelected);
    IntentHelper.goToNewPurchaseActivity(getActivity(), data);
  }

  @Override public void onNegativeClick(int idDialog) {

  }

  /**
   * Reserving with an account: purchase is false, and the rest of the flow is shared with buying.
   */
  @Override public void onReserveSelected() {
    mFilmSelected.setHasAccount(true);
    mFilmSelected.setPurchase(false);
    goToNewPurchase();
  }

  /**
   * Goes straight to onSession with no click debounce, relying on mFilmSelected from the earlier
   * film click.
   */
  @Override public void onSessionClick(Session session, Theater theater) {
    onSession(session);
  }

  /**
   * Runs after the midnight warning is accepted and continues with the session that was clicked.
   */
  @Override public void midnightContinue(FilmByCity film, Session session) {
    onSession(session);
  }

  @Override public void midnightContinue(Theater theater, Session session) {

  }

  @Override public void onLoginSuccess() {
    dismissLoading();
    showSelectionDialogFragment();
  }

  /**
   * Wrong credentials and connection errors show a toast. When a login is required, the login
   * activity starts only if the fragment is still attached. Any other status just hides the
   * loading indicator.
   */
  @Override public void onLoginFailure(int status) {
    dismissLoading();
    switch (status) {
      case LoginHelper.FAILURE_CREDENTIALS:
        Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
        break;
      case LoginHelper.FAILURE_LOGIN_REQUIRED:
        if (getActivity() != null && isAdded()) {
          startLoginActivity();
        }
        break;
      case LoginHelper.FAILURE_CONNECTION:
        dismissLoading();
        Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
