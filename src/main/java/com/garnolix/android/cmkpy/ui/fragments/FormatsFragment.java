/*
 * Lists the distinct cinema formats found in the sessions of a film list and opens a detail screen
 * for the one tapped. The film list arrives through newInstance, updateData or a movies event,
 * which reads it from the hosting HomeActivity; each path rebuilds the format list and pushes it
 * to the adapter. The fragment registers on the app event bus in onCreate and unregisters in
 * onDestroy, and a city change shows a loading indicator that the following movies event
 * dismisses. A tap builds a filtered copy of the films, keeping only sessions with the chosen
 * format, and starts FormatDetailActivity with it and the theaters.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.events.Event;
import com.garnolix.android.cmkpy.ui.activities.FormatDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.adapters.FormatsAdapter;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.util.TagginUtil;

import java.util.ArrayList;

/**
 * Use the {@link FormatsFragment#newInstance} factory method
 * to create an instance of this fragment.
 */
public class FormatsFragment extends BaseFragment implements FormatsAdapter.OnItemClickListener {

  //FILMS BY LOCATION
  ArrayList<FilmByCity> mFilmList = new ArrayList<>();
  /**
   * Distinct format short names in first-seen order; the same list object is cleared and refilled,
   * then passed again to the adapter.
   */
  private ArrayList<String> formats = new ArrayList<>();
  @BindView(R.id.recyclerview_promotions) RecyclerView mRecyclerItems;
  FormatsAdapter mFormatsAdapter;
  public static final String SCREEN_NAME = "Formatos";
  private ArrayList<Theater> theaters;

  public FormatsFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment FormatsFragment.
   */
  public static FormatsFragment newInstance(ArrayList<FilmByCity> mFilmList, ArrayList<Theater> theaterslist) {
    // Both lists are stored as given, without copying, so later changes to them by the caller are
    // seen here.
    FormatsFragment fragment = new FormatsFragment();
    fragment.mFilmList = mFilmList;
    fragment.theaters = theaterslist;

    return fragment;
  }


  private void openFormatDetail(String format) {
    // Only "DBOX" triggers the vibration; every format still opens the detail screen.
    if (format.equals("DBOX")) {
      Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
      // 1000 milliseconds
      v.vibrate(1000L);
    }

    // send bundle to FormatDetailActivity
    Bundle bundle = new Bundle();
    // The detail screen receives the theaters, the chosen format and the filtered films under
    // these keys, so both sides must use the same strings.
    bundle.putParcelableArrayList("com.android.theater_list", theaters);
    bundle.putString("com.android.film_selected", format);
    bundle.putParcelableArrayList("com.android.film_list", filmsWithAttrs(format));

    Intent intent = new Intent(getContext(), FormatDetailActivity.class);
    intent.putExtras(bundle);

    // Tagging screen in Firebase
    TagginUtil.screenTaggingFirebaseContent("button", "Ver " + format,
        getContext());

    startActivity(intent);
  }

  private ArrayList<FilmByCity> filmsWithAttrs(String format) {
    ArrayList<FilmByCity> filmByCitysWithFormat = new ArrayList<>();
    // The loop walks a shallow copy of the list, so the copy taken through the Parcel is what gets
    // its sessions replaced, never an entry of mFilmList.
    ArrayList<FilmByCity> filmByCityClone = new ArrayList<>(mFilmList);
    for (FilmByCity shared : filmByCityClone) {
      // Each film is copied: the home tabs share the listed films and keep all their sessions.
      Parcel parcel = Parcel.obtain();
      shared.writeToParcel(parcel, 0);
      // The position must be reset to the start after writing, or createFromParcel would read past
      // the written data.
      parcel.setDataPosition(0);
      FilmByCity filmByCity = FilmByCity.CREATOR.createFromParcel(parcel);
      parcel.recycle();
      ArrayList<Session> sessionsFormat = new ArrayList<>();
      // A session is kept when any of its attributes has the format as short name; break stops
      // after the first match so a session is never added twice. With format "3D", sessions tagged
      // [2D], [3D, XD] and [3D] keep the last two.
      for (Session session : filmByCity.getSessions()) {
        for (Attribute attribute : session.getAttributes()) {
          if (attribute.getShortName().equals(format)) {
            sessionsFormat.add(session);
            break;
          }
        }
      }

      // Films with no matching session are left out, so the detail screen only gets films showing
      // in that format.
      if (!sessionsFormat.isEmpty()) {
        filmByCity.setSessions(sessionsFormat);
        filmByCitysWithFormat.add(filmByCity);
      }
    }

    return filmByCitysWithFormat;
  }

  private void listFormatsAvailable() {
    // Clearing first keeps repeated calls from piling up old formats. Example: sessions tagged
    // [2D, 3D] and [3D, XD] give [2D, 3D, XD], each name once in first-seen order.
    formats.clear();
    // Loop through by FIlm by City
    for (FilmByCity film : mFilmList) {
      // Loop through by Session
      for (Session session : film.getSessions()) {
        // Loop through Format
        for (Attribute format : session.getAttributes()) {
          if (!formats.contains(format.getShortName())) {
            formats.add(format.getShortName());
          }
        }
      }
    }
  }

  @Subscribe public void onCityChanged(Event.onCityChanged event) {
    // The indicator shown here is dismissed when the movies event for the new city arrives.
    showLoading(getString(R.string.getting_formats_loading));
  }

  @Subscribe public void onMoviesRespone(Event.onMoviesRespone event) {
    // Process movies
    mFilmList = ((HomeActivity) getActivity()).getmFilmList();

    listFormatsAvailable();
    mFormatsAdapter.setItems(formats);

    dismissLoading();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    CinemarkApplication.getEventBus().unregister(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the fragment's whole lifetime, paired with the unregister in onDestroy.
    CinemarkApplication.getEventBus().register(this);

    // Tagging screen in Firebase
    TagginUtil.screenTaggingFirebasePageView(SCREEN_NAME, "Home", getContext());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_promotions_ticket, container, false);
    ButterKnife.bind(this, v);

    // Formats are built before the adapter is created so its first items reflect the film list
    // passed to newInstance.
    listFormatsAvailable();

    // Init Recyclerview
    mRecyclerItems.setItemAnimator(new DefaultItemAnimator());
    mFormatsAdapter = new FormatsAdapter(getContext(), imageLoader);
    mFormatsAdapter.setItems(formats);
    mFormatsAdapter.setOnItemClickListener(this);
    mRecyclerItems.setAdapter(mFormatsAdapter);

    return v;
  }

  @Override public void onFormatClick(String format) {
    openFormatDetail(format);
  }

  /**
   * Replaces the film list and refreshes the adapter in one step; needs onCreateView to have run
   * so mFormatsAdapter is set.
   */
  public void updateData(ArrayList<FilmByCity> mFilmList) {
    showLoading(getString(R.string.getting_formats_loading));

    this.mFilmList = mFilmList;
    listFormatsAvailable();
    mFormatsAdapter.setItems(formats);

    dismissLoading();
  }
}
