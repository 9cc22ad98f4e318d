/*
 * Shows the showtimes of a list of films grouped by theater for one date at a time, picked from a
 * row of date radio buttons, and routes a session tap through optional suggestion and midnight
 * dialogs, then login, to the purchase screen. newInstance stores the films and theaters,
 * onCreateView binds the views and attaches a Theater to each film, and onViewCreated adjusts
 * midnight showtimes and builds the date buttons. Checking a date button sets mDateSelected and
 * rebuilds the adapter from getFilms. A tap sets mFilmSelected, which the later dialog, login and
 * activity-result callbacks all read, so those callbacks rely on a tap having happened first.
 * isLogged, reloaded on each resume, decides between the login screen and a background login.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.DateAvaliable;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.FormatWithSessions;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.domain.TheaterFav;
import com.garnolix.android.cmkpy.domain.ValidateUser;
import com.garnolix.android.cmkpy.ui.SuggestionType;
import com.garnolix.android.cmkpy.ui.adapters.FilmsInTheaterAdapter;
import com.garnolix.android.cmkpy.ui.adapters.FormatsSessionsAdapter;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.MidnightDialogFragment;
import com.garnolix.android.cmkpy.ui.dialog.ScheduleSuggestionDialog;
import com.garnolix.android.cmkpy.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.RadioButtonCMK;
import com.garnolix.android.cmkpy.ui.views.SessionViewHolderFormats;
import com.garnolix.android.cmkpy.util.AESCrypt;
import com.garnolix.android.cmkpy.util.DateUtils;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SchedulesFormatFragment extends BaseFragment  implements LoginHelper.doLoginListener, MidnightDialogFragment.onContinue, ScheduleSuggestionDialog.onClickListener, CompoundButton.OnCheckedChangeListener, SessionViewHolderFormats.onClickListener, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, FilmsInTheaterAdapter.onClickListener {

    /**
     * Passed as the screen label to the analytics calls in onSessionClick.
     */
    private static final String TAG = "Formatos";
    /**
     * Reloaded from preferences in every onResume; onSession uses it to choose between the login
     * activity and the background login.
     */
    boolean isLogged = false;
    /**
     * Set by onSession before any purchase dialog and passed to the purchase-or-reserve dialog, so
     * it reflects the last tapped session.
     */
    boolean acceptReserves = false;
    /**
     * Holds SystemClock.elapsedRealtime() in milliseconds, truncated to int, of the last accepted
     * tap, for the one-second debounce.
     */
    int lastClick =0;

    /**
     * The full, unfiltered film list; its Session objects are changed in place by
     * checkMidNightSchedules and getFilmsGroupBy.
     */
    ArrayList<FilmByCity> mFilms;
    private ArrayList<Theater> theaters;
    /**
     * Tag text of the checked date button with newlines turned into spaces; compared with
     * DateUtils.getDateFormatForHome output in getFilms and hasFormats.
     */
    private String mDateSelected;
    /**
     * Null until the first accepted session tap; the callbacks that call goToNewPurchase
     * dereference it.
     */
    private FilmByCity mFilmSelected;

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;


    @BindView(R.id.rb_group_dates)
    RadioGroup mDatesGroup;

    /**
     * The lists are stored directly in fields by reference, not in the arguments Bundle.
     */
    public static SchedulesFormatFragment newInstance(ArrayList<FilmByCity> data, ArrayList<Theater> mTheaters) {
        SchedulesFormatFragment mFragment = new SchedulesFormatFragment();
        mFragment.mFilms = data;
        mFragment.theaters = mTheaters;
        return mFragment;
    }

    /**
     * Each film gets the Theater whose id equals its cinema id, or an empty Theater when none
     * matches, so later getTheater() calls on films return an object rather than null.
     */
    private void setTheaterToFilm(){
        for (FilmByCity f : mFilms) {
            f.setTheater(getTheater(f.getCinemaId()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here lets a login completed in another activity take effect by the next
        // session tap.
        this.isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
    }


    /**
     * Linear scan of theaters by id; if no theater matches, the id itself is returned as the name,
     * e.g. an unknown id "123" is shown as "123".
     */
    private String getTheaterName(String id) {
        String name = id;
        for (Theater c : this.theaters) {
            if (c.getId().equals(id)) {
                name = c.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Returns the first theater with a matching id, or a new empty Theater when none matches.
     */
    private Theater getTheater(String id) {
        Theater theater = new Theater();
        for (Theater c : this.theaters) {
            if (c.getId().equals(id)) {
                theater = c;
                break;
            }
        }
        return theater;
    }


    /**
     * Builds a new adapter on every date change instead of updating the old one, then toggles the
     * first group.
     */
    private void newInit(ArrayList<FilmByCity> group) {

        final FormatsSessionsAdapter adapter = new FormatsSessionsAdapter(getFilms(group), this, imageLoaderBillboard, getFragmentManager());
        mRecyclerTheaters.setAdapter(adapter);
        adapter.toggleGroup(0);
    }


    /**
     * Filters every film to the selected date, buckets the survivors by cinema id, orders the
     * buckets with favorite theaters first and turns each into a FormatWithSessions titled with
     * the theater name. Example: films X and Y at cinema A and Z at cinema B, with only X and Z
     * playing on the selected date, give two groups, A with X and B with Z.
     */
    private List<FormatWithSessions> getFilms(ArrayList<FilmByCity> group) {

        ArrayList<FilmByCity> data = new ArrayList<>(group);
        final List<FormatWithSessions> list = new ArrayList<>();
        HashMap<String, ArrayList<FilmByCity>> filmByFormat = new HashMap<>();

        // Only sessions whose formatted showtime equals mDateSelected are kept; a film with none
        // on that date is left out.
        for (FilmByCity f : data) {
            ArrayList<Session> mSessionFormatFilter = new ArrayList<>();
            for (Session s : f.getSessions()) {
                String a = DateUtils.getDateFormatForHome(s.getShowtime()).replace("\n", " ");
                if (a.equals(mDateSelected)) {
                    mSessionFormatFilter.add(s);
                }
            }
            if (!mSessionFormatFilter.isEmpty()) {
                // A copy keeps the original film's full session list intact; the copy carries only
                // the ids, title, opening date, theater and filtered sessions.
                FilmByCity mFilmTemp = new FilmByCity();
                mFilmTemp.setCorporateFilmId(f.getCorporateFilmId());
                mFilmTemp.setFilmHOCode(f.getFilmHOCode());
                mFilmTemp.setTitle(f.getTitle());
                mFilmTemp.setOpeningDate(f.getOpeningDate());
                mFilmTemp.setTheater(f.getTheater());
                mFilmTemp.setSessions(mSessionFormatFilter);
                // Cinema id is the bucket key, so each theater becomes one group.
                if (!filmByFormat.containsKey(f.getCinemaId())) {
                    ArrayList<FilmByCity> list1 = new ArrayList<>();
                    filmByFormat.put(f.getCinemaId(), list1);
                }
                filmByFormat.get(f.getCinemaId()).add(mFilmTemp);
            }
        }


        ArrayList<TheaterFav> newList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<FilmByCity>> f : filmByFormat.entrySet()) {
            newList.add(new TheaterFav(Util.isFavTheater(f.getKey()), f.getKey()));
        }

        // Sorts favorites before non-favorites; Collections.sort is stable, so order inside each
        // class follows HashMap iteration, which is not defined.
        Collections.sort(newList, new Comparator<TheaterFav>() {
            @Override
            public int compare(TheaterFav s1, TheaterFav s2) {
            /* Favorite theaters first */
                return (s2.isFav()?1:0) - (s1.isFav()?1:0);

            }
        });



        for (TheaterFav c : newList) {

            ArrayList<FilmByCity>  mFormatExperiences = filmByFormat.get(c.getId());
            // A bucket is created only right before an add, so every bucket has at least one film
            // here.
            if (!mFormatExperiences.isEmpty()) {
                list.add(new FormatWithSessions(getTheaterName(c.getId()), getFilmsGroupBy(mFormatExperiences)));
            }
        }
        return list;
    }

    /**
     * Buckets the films by corporate film id and flattens the buckets back into one list, so
     * entries with the same id end up next to each other; bucket order follows HashMap iteration.
     * Each entry is copied with its title passed through Util.getTitle.
     */
    private ArrayList<FilmByCity> getFilmsGroupBy(ArrayList<FilmByCity> mFormatExperiences) {
        ArrayList<FilmByCity> tempFilms = new ArrayList<>();
        HashMap<String, ArrayList<FilmByCity>> filmGroupByName = new HashMap<>();
        for (FilmByCity f : mFormatExperiences) {
            if (!filmGroupByName.containsKey(f.getCorporateFilmId())) {
                ArrayList<FilmByCity> groupFilms = new ArrayList<>();
                filmGroupByName.put(f.getCorporateFilmId(), groupFilms);
            }
            filmGroupByName.get(f.getCorporateFilmId()).add(f);
        }

        Iterator it = filmGroupByName.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            ArrayList<FilmByCity> listFilms = (ArrayList<FilmByCity>) pair.getValue();

            for (FilmByCity filmByCity : listFilms) {

                FilmByCity tempFilm = new FilmByCity();
                ArrayList<Session> tempSession = new ArrayList<>();
                // Writes the film title into each session's corporate film id; these Session
                // objects are the same ones held by mFilms, so the change persists across date
                // switches.
                for (Session s : filmByCity.getSessions()) {
                    s.setCorporateFilmId(filmByCity.getTitle());
                }

                // New list, but it holds the same Session objects as the source film.
                tempSession.addAll(filmByCity.getSessions());
                tempFilm.setTheater(filmByCity.getTheater());
                tempFilm.setFilmHOCode(filmByCity.getFilmHOCode());
                tempFilm.setCorporateFilmId(filmByCity.getCorporateFilmId());
                tempFilm.setTitle(Util.getTitle(filmByCity.getTitle()));
                tempFilm.setOpeningDate(filmByCity.getOpeningDate());
                tempFilm.setSessions(tempSession);

                tempFilms.add(tempFilm);

            }

        }
        return tempFilms;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setTheaterToFilm needs the mFilms and theaters set by newInstance; it runs here before
        // onViewCreated reads theaters from the films.
        View rootView = inflater.inflate(R.layout.fragment_schedules_in_theater, container, false);
        ButterKnife.bind(this, rootView);
        setTheaterToFilm();
        return rootView;
    }


    //*****************************************************************************************
    //********************BEGIN DATE PICKER**************************************************
    //*****************************************************************************************


    private void fillWeek(ArrayList<FilmByCity> group) {

        // Dates come sorted, so the first one is the earliest; when no film has any session the
        // list is empty and get(0) throws.
        ArrayList<DateAvaliable> avaliables = getDatesAvaliable(group);
        avaliables.get(0).setSelected(true);

        for (DateAvaliable d : avaliables) {
            RadioButtonCMK rb = createRadioButton(d);
            mDatesGroup.addView(rb);
        }
        // Checking the first button fires onCheckedChanged, which sets mDateSelected and builds
        // the first list.
        RadioButtonCMK defaultChecked = (RadioButtonCMK) mDatesGroup.getChildAt(0);
        defaultChecked.setChecked(true);
    }

    private RadioButtonCMK createRadioButton(DateAvaliable date) {
        // Each button is 300 px wide with weight 2, and its tag holds the date string that later
        // becomes mDateSelected.
        RadioButtonCMK cmk = new RadioButtonCMK(getContext());
        cmk.setButtonDrawable(new StateListDrawable());
        cmk.setLayoutParams(new RadioGroup.LayoutParams(300, RadioGroup.LayoutParams.MATCH_PARENT, 2));
        cmk.setText(DateUtils.getToday(date.getDate()));
        cmk.setTag(date.getDate());

        // Converts 4 dp to pixels with rounding, e.g. density 2.0 gives 8.5, which truncates to 8.
        int dp4 = (int) (4.0f * getResources().getDisplayMetrics().density + 0.5f);
        cmk.setGravity(Gravity.CENTER);
        cmk.setChecked(false);
        cmk.setPadding(dp4, dp4, dp4, dp4);
        cmk.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
        cmk.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
        String day = DateUtils.getToday(date.getDate());
        // The button whose label from DateUtils.getToday is "Hoy" gets the medium text size; all
        // others get the small size.
        if (day.equals("Hoy")) {
            cmk.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
        } else {
            cmk.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
        }

        cmk.setOnCheckedChangeListener(this::onCheckedChanged);

        return cmk;
    }

    /**
     * Collects each distinct DateUtils.formatSchedules date across every session, sorts them
     * chronologically and wraps each, converted by DateUtils.newformat, in a DateAvaliable. The
     * call on the next line discards its result.
     */
    private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> mFilmList) {
        ArrayList<String> tempDates = new ArrayList<>();
        for (FilmByCity f : mFilmList) {
            for (Session s : f.getSessions()) {
                DateUtils.formatSchedules(s.getShowtime());
                if (!tempDates.contains(DateUtils.formatSchedules(s.getShowtime()))) {
                    tempDates.add(DateUtils.formatSchedules(s.getShowtime()));
                }
            }
        }
        Collections.sort(tempDates, new Comparator<String>() {
            // Dates are parsed as dd/MM/yyyy for comparison; a string that fails to parse compares
            // as equal to the other one.
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");

            @Override
            public int compare(String dateA, String dateB) {
                try {
                    return output.parse(dateA).compareTo(output.parse(dateB));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        ArrayList<DateAvaliable> mDate = new ArrayList<>();


        for (String d : tempDates) {
            mDate.add(new DateAvaliable(DateUtils.newformat(d)));
        }
        return mDate;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Midnight showtimes are rewritten before the date buttons are built, so dates and filters
        // use the adjusted times. fillWeek already attaches an adapter before the layout manager
        // below is set.
        checkMidNightSchedules(mFilms);
        fillWeek(mFilms);
        RecyclerView.ItemAnimator animator = mRecyclerTheaters.getItemAnimator();
        // Without change animations, rebinding an item does not crossfade.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
    }

    /**
     * For each midnight session the original showtime is kept in showTimeOriginal before the
     * showtime is replaced by DateUtils.changeMidnight.
     */
    private void checkMidNightSchedules(ArrayList<FilmByCity> groups) {
        for (FilmByCity f : groups) {
            for (Session s : f.getSessions()) {
                if (DateUtils.isMidnight(s.getShowtime())) {
                    s.setShowTimeOriginal(s.getShowtime());
                    s.setShowtime(DateUtils.changeMidnight(s.getShowtime()));
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // RadioGroup also reports the previously checked button as unchecked, so that button only
        // gets recolored, while the newly checked one rebuilds the list.
        if (isChecked) {
            // getFilms reads mDateSelected only when newInit runs, so setting it after this copy
            // is still in time.
            ArrayList<FilmByCity> data = returnFilms(mFilms);
            mDateSelected = buttonView.getTag().toString().replace("\n", " ");
            newInit(data);
            buttonView.setTextColor(getContext().getResources().getColor(R.color.white_choose_city));
        } else {
            buttonView.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
    }


    /**
     * Shallow copy: a new list holding the same FilmByCity objects.
     */
    private ArrayList<FilmByCity> returnFilms(final ArrayList<FilmByCity> films){
        return new ArrayList<>(films);
    }


    //*****************************************************************************************
    //********************END DATE PICKER**************************************************
    //*****************************************************************************************


    //**********************************************************************************************//
    //**********************************LOGIN INVISIBLE*********************************************//
    //**********************************************************************************************//

    /**
     * Start intent new activity for login
     */
    private void startLoginActivity() {
        // Request code 100 is the one onActivityResult handles.
        Bundle params = new Bundle();
        params.putString("com.cinemark.signup.method", getString(R.string.purchase_flow));
        params.putBoolean("signup_from_purchase_flow", true);
        IntentHelper.goToNewLogin(this.getActivity(), params, 100);
    }

    /**
     * @return ValidateUser
     */
    private ValidateUser userLogin() {
        // Builds credentials from stored preferences; if decryption throws, the password stays
        // null. The session id is a fresh GUID with its dashes removed.
        ValidateUser validate = new ValidateUser();
        String username = SharedPreferencesHelper.loadString("com.android.android.username");
        String passwordDecrypt = null;
        try {
            passwordDecrypt = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        validate.setMemberLogin(username);
        validate.setMemberPassword(passwordDecrypt);
        validate.setReturnMember(true);
        validate.setUserSessionId(Util.GUID().replace("-", ""));
        return validate;
    }


    private void showSelectionDialogFragment() {
        // Dismisses the loading indicator and saves the promo flag, then offers purchase or
        // reserve according to acceptReserves.
        dismissLoading();
        SharedPreferencesHelper.saveBoolean("com.android.android.promo", true);
        SelectPurchaseOrReserveDialogFragment.newInstance(this, acceptReserves).show(getFragmentManager(), "select_purchase_or_reserve");
    }

    /**
     * Updates the user session in background
     */
    private void processInvisibleLogin() {
        // The outcome arrives through onLoginSuccess or onLoginFailure.
        showLoading(getString(R.string.updating_user_loading_message));
        mLoginHelper.doLogin(this, null);
    }


    private void showDialog(String message,
                            String neutral,
                            int requestCode) {
        // commitAllowingStateLoss lets the dialog be added even after state has been saved; its
        // tag is the one onNeutralClick looks up.
        CinemarkAlertDialogFragment dialogFragment = CinemarkAlertDialogFragment.newInstance(this,
                requestCode, null, message, null, null, neutral);
        getFragmentManager().beginTransaction()
                .add(dialogFragment, "dialog_fragment_cinemark")
                .commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request 100. It assumes data and its extras are present. A
        // guest sign-up goes straight to purchase without an account, and any other result shows
        // the purchase-or-reserve choice.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data.getExtras().getBoolean("com.android.signup.as_guest")) {
                mFilmSelected.setHasAccount(false);
                mFilmSelected.setPurchase(true);
                goToNewPurchase();
            } else {
                showSelectionDialogFragment();

            }

        }
    }


    @Override
    public void onPositiveClick(int requestCode) {

    }

    @Override
    public void onNegativeClick(int requestCode) {

    }

    @Override
    public void onNeutralClick(int requestCode) {
        // Finds the alert by the tag used in showDialog and dismisses it if it is still attached.
        final Fragment alertDialog = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
        if (alertDialog != null) {
            ((DialogFragment) alertDialog).dismiss();
        }
    }

    @Override
    public void onBuySelected() {
        // Buying with an account: hasAccount and purchase are both true.
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    private void goToNewPurchase() {
        // Copies the theater id into the cinema id before the film is sent as a Parcelable to the
        // purchase screen.
        mFilmSelected.setCinemaId(mFilmSelected.getTheater().id);
        dismissLoading();
        Bundle params = new Bundle();
        params.putParcelable("film_selected.cinemark", mFilmSelected);
        params.putString("film_selected.cat", "FORMATOS");
        IntentHelper.goToNewPurchaseActivity(this.getActivity(), params);
    }

    @Override
    public void onReserveSelected() {
        // Reserving: an account is required, and purchase is false.
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }


    @Override
    public void onSessionClick(Session session, FilmByCity film) {


        // Tagging runs before the debounce, so taps that are ignored are still tagged.
        TagginUtil.screenTaggingFirebaseItemSelected(film, film.getTheater(),session, TAG, getContext());

        // Ignore clicks within one second of the previous one
        if (SystemClock.elapsedRealtime() - lastClick < 1000) {
            return;
        }
        // Only accepted taps move the debounce window forward.
        lastClick = (int) SystemClock.elapsedRealtime();

        createAnalyticsSessions(film, session, film.getTheater().getName(), null, TAG);
        mFilmSelected = film;


        // When this app setting is true, suggestions are skipped and the tap goes straight to the
        // midnight warning or onSession.
        if (SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")) {
            if (session.isMidnight()) {
                MidnightDialogFragment.newInstance(this, session, film.getTheater()).show(getFragmentManager(), "warning_fragment");
            } else {
                onSession(session);
            }
        } else {
            // Suggestions are shown only when nextSessionesXd finds some; otherwise the tap
            // continues as in the branch above.
            ArrayList<Session> suggestionSessions = nextSessionesXd(film,session);
            if (suggestionSessions.isEmpty()) {
                if (session.isMidnight()) {
                    MidnightDialogFragment.newInstance(this, session, film.getTheater()).show(getFragmentManager(), "warning_fragment");
                } else {
                    onSession(session);
                }
            } else {
                ScheduleSuggestionDialog.newInstance(null, "Formatos", this.mAnalytics, getType(film,session), this, this.getContext(), mFilmSelected, suggestionSessions, session, film.getTheater()).show(getFragmentManager(), "schedules_suggestions");
            }
        }



    }

    /**
     * Collects other sessions of the film on the selected date that have the "XD" attribute, the
     * "DBOX" attribute, or both, and whose minute difference from the tapped session is strictly
     * between 0 and the configured limit. Example with a limit of 60: a difference of 30
     * qualifies, and 0 or 60 do not. The XD list wins over DBOX, then both; if all are empty, an
     * empty list is returned.
     */
    private ArrayList<Session> nextSessionesXd(FilmByCity film, Session session){
        ArrayList<Session> ses = new ArrayList<>();
        ArrayList<Session> ses1 = new ArrayList<>();
        ArrayList<Session> ses2 = new ArrayList<>();
        // parseInt throws NumberFormatException if the stored value is not an integer.
        int minutes = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        for  (Session s : film.getSessions()) {
            if (hasFormats(s, "XD")) {
                int diff = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());
                if (diff > 0) {
                    if (diff < minutes) {
                        if (!session.getSessionId().equals(s.getSessionId())) {
                            ses.add(s);
                        }
                    }
                }
            }

            if (hasFormats(s, "DBOX")) {
                int diff = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());
                if (diff > 0) {
                    if (diff < minutes) {
                        if (!session.getSessionId().equals(s.getSessionId())) {
                            ses1.add(s);
                        }
                    }
                }
            }

            if (hasFormats(s, "DBOX") && hasFormats(s, "XD")) {
                int diff = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());
                if (diff > 0) {
                    if (diff < minutes) {
                        if (!session.getSessionId().equals(s.getSessionId())) {
                            ses2.add(s);
                        }
                    }
                }
            }
        }

        if (!ses.isEmpty()) {
            return ses;
        } else if (!ses1.isEmpty()) {
            return  ses1;
        } else if (!ses2.isEmpty()) {
            return ses2;
        } else {
            return ses1;
        }
    }


    /**
     * Uses the same three format buckets as nextSessionesXd, but with only an upper bound (diff <=
     * limit) and without excluding the tapped session, so its buckets can differ from the
     * suggestions shown. XD is the default when every bucket is empty.
     */
    private SuggestionType getType(FilmByCity film, Session session){
        ArrayList<Session> ses = new ArrayList<>();
        ArrayList<Session> ses1 = new ArrayList<>();
        ArrayList<Session> ses2 = new ArrayList<>();
        int minutes = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        for  (Session s : film.getSessions()) {
            if (hasFormats(s, "XD")) {
                int diff = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());
                if (diff <= minutes)  {
                    ses.add(s);
                }
            }

            if (hasFormats(s, "DBOX")) {
                int diff = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());
                if (diff <= minutes)  {
                    ses1.add(s);
                }
            }

            if (hasFormats(s, "DBOX") && hasFormats(s, "XD")) {
                int diff = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());
                if (diff <= minutes)  {
                    ses2.add(s);
                }
            }
        }

        if (!ses.isEmpty()) {
            return SuggestionType.XD;
        } else if (!ses1.isEmpty()) {
            return SuggestionType.DBOX;
        } else if (!ses2.isEmpty()) {
            return SuggestionType.XDDBOX;
        } else {
            return SuggestionType.XD;
        }
    }


    /**
     * True only when the session falls on the selected date and one of its attribute short names
     * equals the format exactly.
     */
    private boolean hasFormats(Session s, String format){
        String a = DateUtils.getDateFormatForHome(s.getShowtime()).replace("\n", " ");
        if (a.equals(mDateSelected)) {

            for (Attribute at : s.getAttributes()) {
                if (at.getShortName().equals(format)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void midnightContinue(Theater theater, Session session) {

    }

    @Override
    public void midnightContinue(FilmByCity film, Session session) {
        onSession(session);
    }

    private void onSession(Session session) {
        // Reserves are allowed unless the film has an opening date that DateUtils.isPresale
        // reports as presale.
        acceptReserves = false;
        mFilmSelected.setSessionSeleceted(session);
        acceptReserves = true;
        if (mFilmSelected.getOpeningDate() != null  && DateUtils.isPresale(mFilmSelected.getOpeningDate())) {
            acceptReserves = false;
        }

        // A user who is not logged in goes to the login screen, whose result comes back in
        // onActivityResult; a logged-in user gets a background login instead.
        if (!isLogged) {
            startLoginActivity();
        } else {
            processInvisibleLogin();
        }
    }

    @Override
    public void onSessionClick(Session session, Theater theater) {
        onSession(session);
    }

    @Override
    public void onLoginSuccess() {
        // A successful background login goes straight to purchase with an account.
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    @Override
    public void onLoginFailure(int errorType) {
        dismissLoading();
        switch (errorType) {
            case LoginHelper.FAILURE_CONNECTION:
                dismissLoading();
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
                break;
            case LoginHelper.FAILURE_ACCOUNT:
                showDialog(Util.getKeyFromDatabase("msgAccountInactiveLogin"), getString(R.string.btn_close), 3);
                break;
            case LoginHelper.FAILURE_CREDENTIALS:
                Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
                break;
            case LoginHelper.FAILURE_LOGIN_REQUIRED:
                if (getActivity() != null && isAdded()) {
                    startLoginActivity();
                }
                break;

        }
    }

}
