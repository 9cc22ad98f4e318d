package com.garnolix.android.cmkpy.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;

/**
 * Warns that the chosen session starts after midnight, so it belongs to the next calendar day.
 * Continue resumes the selection of that session; close only dismisses.
 */
public class MidnightDialogFragment extends DialogFragment {

    public interface onContinue {
        void midnightContinue(Theater theater, Session session);

        void midnightContinue(FilmByCity film, Session session);
    }

    public interface onProcessMovies {
        void moviesProcessed();
    }

    private onContinue mListener;
    private Session mSession;
    private Theater mTheater;

    public static MidnightDialogFragment newInstance(onContinue listener, Session session, Theater theater) {
        MidnightDialogFragment fragment = new MidnightDialogFragment();
        fragment.mListener = listener;
        fragment.mSession = session;
        fragment.mTheater = theater;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_midnight, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Both callbacks are made: the schedules screens each act on one of them and leave the other
     * empty. No film is known here, so the film one gets null.
     */
    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        dismiss();
        if (mListener != null) {
            mListener.midnightContinue(mTheater, mSession);
            mListener.midnightContinue((FilmByCity) null, mSession);
        }
    }

    @OnClick(R.id.close_card_profile)
    void onCloseClick() {
        dismiss();
    }
}
