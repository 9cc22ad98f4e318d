/*
 * Shows one film's detail screen, filling labels from a FilmByCity and playing its trailer in an
 * embedded YouTube player. The film is handed in through newInstance and carried across fragment
 * recreation by the saved-state bundle under FILM_SELECTED. Once the view exists, onViewCreated
 * fills the labels and pulls a video ID out of the trailer URL to set up the player, which only
 * cues the video. Host code can set the genre label separately with loadGenre and stop playback
 * with pauseVideo.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.Util;

import java.net.MalformedURLException;

public class SynopsisFragment extends BaseFragment {

    /**
     * Saved-state key under which the selected film is written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String FILM_SELECTED = "film_selected_to_show";
    @BindView(R.id.lab_title) TextView mLabTitle;
    @BindView(R.id.film_ranking) TextView mLabRanking;
    @BindView(R.id.lab_genre) TextView mLabGenre;
    @BindView(R.id.lab_duration) TextView mLabDuration;
    @BindView(R.id.release_date) TextView mLabReleaseDate;
    @BindView(R.id.lab_synopsis) TextView mLabSynopsis;
    /**
     * Set only from the player's onReady callback, so it stays null until the trailer player is
     * ready.
     */
    YouTubePlayer youTubePlayer;
    YouTubePlayerView youtubePlayerView;
    private FilmByCity mFilmSelected;


    public SynopsisFragment() {

    }

    public static SynopsisFragment newInstance(FilmByCity filmSelected) {
        Bundle args = new Bundle();
        SynopsisFragment fragment = new SynopsisFragment();
        // The film is kept in a field, not in the empty arguments bundle, so after the system
        // recreates the fragment it comes back only through onSaveInstanceState and onCreate.
        fragment.mFilmSelected = filmSelected;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_synopsis, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh instance, where the film set by newInstance is kept as is.
        if (savedInstanceState != null) {
            mFilmSelected = savedInstanceState.getParcelable(FILM_SELECTED);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FILM_SELECTED, mFilmSelected);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // Labels are filled only when a film is present, and they need the views bound in
        // onCreateView.
        if (mFilmSelected != null) {
            loadViews();
        }

        // Two ID extractors are tried in order: extractYTId first, and extractYoutubeId only when
        // the first returns null. An exception from the second is printed and leaves idVideo null.
        String idVideo = Util.extractYTId(mFilmSelected.getTrailerUrl());
        if (idVideo == null) {
            try {
                idVideo = Util.extractYoutubeId(mFilmSelected.getTrailerUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no ID, the player is never initialised, and youTubePlayer stays null.
        if (idVideo != null )initYouTube(idVideo, view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initYouTube(final String idVideo, View view) {
        youtubePlayerView = view.findViewById(R.id.player);
        // As a lifecycle observer, the player view receives this fragment's view lifecycle events.
        getViewLifecycleOwner().getLifecycle().addObserver(youtubePlayerView);
        // The fullscreen control is hidden, so the trailer only plays inside the embedded view.
        youtubePlayerView.getPlayerUIController().showFullscreenButton(false);

        youtubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer player) {
                player.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Storing the player only once it reports ready keeps pauseVideo from
                        // acting on a player that cannot take commands yet.
                        youTubePlayer = player;
                        // Cueing prepares the video at second 0 without starting playback.
                        youTubePlayer.cueVideo(idVideo, 0);
                    }
                });
            }
        }, true);


    }


    private void loadViews() {
        mLabTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        int color;
        String ratingNew;
        switch (mFilmSelected.getRating()) {
            case "Todo público":
            case "TP":
            case "Todos":
                color = Color.parseColor("#00bb22");
                break;
            case "5-A":
            case "Mayores de 5 años":
                color = Color.parseColor("#b9b9b9");
                break;
            case "7-A":
                color = Color.parseColor("#edcb0c");
                break;
            case "12-A":
                color = Color.parseColor("#f6962d");
                break;
            case "15-A":
            case "Mayores de 15 años":
                color = Color.parseColor("#ec3201");
                break;
            case "18-A":
            case "Mayores de 18 años":
                color = Color.parseColor("#b9b9b9");
                break;
            default:
                color = Color.parseColor("#b9b9b9");
                break;
        }
        switch (mFilmSelected.getRating()) {
            case "18-A":
                ratingNew = "Mayores de 18 años";
                break;
            case "15-A":
                ratingNew = "Mayores de 15 años";
                break;
            case "12-A":
                ratingNew = "Mayores de 12 años";
                break;
            case "7-A":
                ratingNew = "Mayores de 7 años";
                break;
            case "5-A":
                ratingNew = "Mayores de 5 años";
                break;
            case "TP":
            case "Todos":
                ratingNew = "Todo público";
                break;
            default:
                ratingNew = mFilmSelected.getRating();
                break;
        }

        mLabRanking.setBackgroundColor(color);
        mLabRanking.setText(ratingNew);

        // The run time is put into the lab_duration format string rather than shown raw.
        mLabDuration.setText(mLabDuration.getContext().getString(R.string.lab_duration, mFilmSelected.getRunTime()));
        mLabSynopsis.setText(mFilmSelected.getSynopsis());
        // A release date is shown only when the film has no sessions. Otherwise the label keeps
        // whatever visibility the layout gives it.
        if (mFilmSelected.getSessions() == null) {
            mLabReleaseDate.setText(mLabReleaseDate.getContext().
                    getString(R.string.lab_release_date, DateUtils.getDateComingSoon(mFilmSelected.getOpeningDate())));
            mLabReleaseDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the genre from the "param.list.film.genre" entry of the given bundle. The call does
     * nothing while the views are not yet bound and mLabGenre is null.
     */
    public void loadGenre(Bundle newItemSelectedArguments) {
        if (mLabGenre != null)
            mLabGenre.setText(mLabGenre.getContext().getString(R.string.lab_genre, newItemSelectedArguments.getString("param.list.film.genre")));
    }

    public void pauseVideo() {
        if (youTubePlayer != null)
            youTubePlayer.pause();
    }


    /**
     * Sends a "Trailer" event through the base fragment's sendAnalytics, with the film's corporate
     * ID and trailer URL as parameters.
     */
    private void trailerAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("Pelicula", mFilmSelected.getCorporateFilmId());
        bundle.putString("Url_Trailer", mFilmSelected.getTrailerUrl());
        sendAnalytics(bundle, "Trailer");

    }
}
