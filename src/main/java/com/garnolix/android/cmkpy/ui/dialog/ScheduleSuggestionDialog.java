/*
 * Shows a film's theater, title, suggested showtime and format badges, plus a grid of that film's
 * other sessions, and reports the user's choice to a listener. newInstance fills the fields, and
 * onCreate restores them after the system recreates the dialog. onViewCreated then calls loadFilm,
 * which fills the header and calls loadSessions to build the session rows. Every way out through
 * the dialog's own buttons calls checkShow first, which saves the "don't show again" checkbox, and
 * then dismisses. Choosing a cell passes that session to the listener, skip passes the originally
 * selected session, and close passes nothing.
 */
package com.garnolix.android.cmkpy.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.ui.SuggestionType;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class ScheduleSuggestionDialog extends DialogFragment {
    public static final String TAG = "schedules_suggestions";
    @BindView(R.id.img_dbox)
    ImageView mImgDBOX;
    @BindView(R.id.img_film)
    ImageView mImgFilm;
    @BindView(R.id.img_xd)
    ImageView mImgXD;
    @BindView(R.id.lab_film_date)
    TextView mLabFilmDate;
    @BindView(R.id.lab_film_teather)
    TextView mLabFilmTeather;
    @BindView(R.id.lab_film_title)
    TextView mLabFilmTitle;
    @BindView(R.id.panel_sessions)
    LinearLayout mPanelSessions;
    @BindView(R.id.chk)
    CheckBox mChk;

    private FilmByCity mFilmSelected;
    /**
     * The session the dialog was opened for: its showtime fills the date label, and skip hands it
     * back unchanged.
     */
    private Session sessionSelected;
    private Theater mTheater;
    /**
     * Decides which format badges loadFilm makes visible; it must not be null, since switching on
     * a null enum throws NullPointerException.
     */
    private SuggestionType mType;
    private FirebaseAnalytics mAnalytics;
    String mFlow;
    String mCategory;
    /**
     * Receives the chosen session; after recreation it is read back from the target fragment.
     */
    private onClickListener listener;
    /**
     * Used to build the session cells and read their resources; after recreation it is replaced by
     * requireContext().
     */
    private Context mContext;
    /**
     * Every entry becomes one clickable cell in loadSessions, in list order.
     */
    ArrayList<Session> sessionsList;


    /**
     * State is kept in plain fields set here; a dialog rebuilt by the system takes it back from
     * its saved state, and its listener from the fragment that showed it. Build the dialog only
     * through this method.
     */
    public static ScheduleSuggestionDialog newInstance(String cat, String mFlow, FirebaseAnalytics mAnalytics,
                                                       SuggestionType type, onClickListener onClick, Context context,
                                                       FilmByCity film, ArrayList<Session> session, Session sessionSelected, Theater theater) {
        ScheduleSuggestionDialog dialog = new ScheduleSuggestionDialog();
        dialog.mFilmSelected = film;
        dialog.sessionSelected = sessionSelected;
        dialog.mTheater = theater;
        dialog.mType = type;
        dialog.mAnalytics = mAnalytics;
        dialog.mCategory = cat;
        dialog.listener = onClick;
        dialog.mContext = context;
        dialog.mFlow = mFlow;
        dialog.sessionsList = session;
        // The listener must also be a Fragment, or this cast throws ClassCastException; onCreate
        // relies on this target to recover the listener after recreation.
        dialog.setTargetFragment((Fragment) onClick, 0);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs here rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Only a recreated dialog has saved state, and newInstance did not fill its fields.
        // Analytics, listener and context cannot go in a Bundle, so they are fetched again from
        // the framework and the target fragment.
        if (savedInstanceState != null) {
            mFilmSelected = savedInstanceState.getParcelable("film");
            sessionSelected = savedInstanceState.getParcelable("session");
            mTheater = savedInstanceState.getParcelable("theater");
            mType = (SuggestionType) savedInstanceState.getSerializable("type");
            mCategory = savedInstanceState.getString("category");
            mFlow = savedInstanceState.getString("flow");
            sessionsList = savedInstanceState.getParcelableArrayList("sessions");
            mAnalytics = FirebaseAnalytics.getInstance(requireContext());
            listener = (onClickListener) getTargetFragment();
            mContext = requireContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads; a renamed key comes back null after
        // recreation.
        outState.putParcelable("film", mFilmSelected);
        outState.putParcelable("session", sessionSelected);
        outState.putParcelable("theater", mTheater);
        outState.putSerializable("type", mType);
        outState.putString("category", mCategory);
        outState.putString("flow", mFlow);
        outState.putParcelableArrayList("sessions", sessionsList);
    }



    /**
     * Logs a session-change event with the film id, the category only when non-null, the flow, the
     * given theater name, the showtime, the session id, and the session's format short names
     * joined by commas.
     */
    protected void createAnalyticsSessions(Session session, String name) {
        Bundle params = new Bundle();
        params.putString("Pelicula", mFilmSelected.getCorporateFilmId());
        if (mCategory != null) {
            params.putString("Sección", mCategory);
        }
        params.putString("Flujo_Navegación", mFlow);
        params.putString("Nombre_Pelicula", mFilmSelected.getTitle());
        params.putString("Teatro", name);
        params.putString("Tipo", "press_clicked");
        // The separator starts empty and becomes "," after the first item, so attributes with
        // short names XD and DBOX give "XD,DBOX" with no leading or trailing comma; no attributes
        // give "".
        String attrStr = "";
        String comma = "";
        for (Attribute attr : session.getAttributes()) {
            attrStr += comma + attr.getShortName();
            comma = ",";
        }
        params.putString("Formatos_Horario", attrStr);
        params.putString("Hora", session.getShowtime());
        params.putString("Horario", session.getSessionId());
        mAnalytics.logEvent("Cambiar_Horario", params);
    }
    private void createAnalyticsSkip() {
        Bundle params = new Bundle();
        params.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Omitir_Sugerencia_Horario", params);
    }
    @OnClick(R.id.lab_close)
    void closeDialog() {
        checkShow();
        dismiss();
    }

    @OnClick(R.id.lab_skip)
    void skip(){
        checkShow();
        listener.onSessionClick(sessionSelected, mTheater);
        dismiss();
    }

    private void loadFilm() {

        // Types not listed here leave both badges as the layout sets them.
        switch (mType) {
            case XD:
                mImgXD.setVisibility(View.VISIBLE);
                break;
            case DBOX:
                mImgDBOX.setVisibility(View.VISIBLE);
                break;
            case XDDBOX:
                mImgDBOX.setVisibility(View.VISIBLE);
                mImgXD.setVisibility(View.VISIBLE);
                break;


        }
        mLabFilmTeather.setText(mTheater.getName());
        mLabFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        mLabFilmDate.setText(DateUtils.getFormatSuggestion(sessionSelected.getShowtime()));
        // The poster load is skipped when the fragment has no context, for example once it is
        // detached.
        if (getContext() != null)
            Glide.with(getContext()).load(ImageFilmsUtil.buildURLImage(mFilmSelected.getCorporateFilmId())).into(mImgFilm);
        loadSessions();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        window.setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void createAnalyticsNoShow() {
        Bundle bundle = new Bundle();
        mAnalytics.logEvent("Ocultar_Sugerencia_Horario", bundle);
    }

    private void checkShow() {
        // The checkbox value is written every time, so unchecking it on a later showing stores
        // false again. The hide event is logged only when the box is checked.
        SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.show.suggestion", mChk.isChecked());
        if (mChk.isChecked()) {
            createAnalyticsNoShow();
        }
    }

    // Lays the sessions out in rows of four.
    private void loadSessions() {
        // index is the 1-based position of the current cell within its row. With 6 sessions, the
        // first row is added at i=3 and index resets to 1; i=4 raises it to 2; i=5 is the last, so
        // index stays 2 and the check after the loop adds the 2-cell row.
        int index = 1;
        LinearLayout panel = new LinearLayout(mContext);
        // The row's weight sum is 4 and each cell has width 0 with weight 1, so each cell takes a
        // quarter of the row even when the row holds fewer than four.
        panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4f));
        panel.setGravity(Gravity.CENTER);
        panel.setWeightSum(4f);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < sessionsList.size(); i++) {
            final Session session = sessionsList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            final android.widget.TextView txtViewSession = new android.widget.TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                txtViewSession.setElevation(8f);
            }
            txtViewSession.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));

            // Midnight sessions get no text and no padding, only the midnight background.
            // setMidnight marks the shared Session object itself, so the flag reaches the listener
            // if this cell is clicked.
            if (!DateUtils.isMidnight(session.getShowtime())) {
                txtViewSession.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
                txtViewSession.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_suggestion));
                txtViewSession.setPadding(padding, padding, padding, padding);
            } else {
                session.setMidnight(true);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    txtViewSession.setElevation(8f);
                    txtViewSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                } else {
                    txtViewSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
            }
            txtViewSession.setGravity(Gravity.CENTER);
            // The captured session is this loop's entry, so each cell reports its own session.
            txtViewSession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkShow();
                    listener.onSessionClick(session, mTheater);
                    dismiss();
                }
            });

            txtViewSession.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.white, null));
            txtViewSession.setLayoutParams(params);
            // The margins go onto the same params object already attached to the view, so they
            // still apply when the row is laid out.
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));

            panel.addView(txtViewSession);
            if (index == 4) {
                mPanelSessions.addView(panel);

                // On the last session no new row is started and index stays 4, so the check after
                // the loop does not add the full row a second time. With exactly 4 sessions, only
                // one row is added.
                if (i < sessionsList.size() - 1) {
                    panel = new LinearLayout(mContext);
                    panel.setOrientation(LinearLayout.HORIZONTAL);
                    // Rows after the first use CENTER_VERTICAL instead of CENTER, so a short later
                    // row starts at the left edge while a short first row is centered.
                    panel.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams pr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4f);
                    panel.setWeightSum(4f);
                    pr.setMargins(0, 0, 0, 0);
                    panel.setLayoutParams(pr);
                    index = 1;
                }
            } else {
                if (i < sessionsList.size() - 1) {
                    index++;
                }
            }
        }
        // Adds the unfinished last row. An empty list leaves index at 1, so a single empty row is
        // still added.
        if (index < 4) {
            mPanelSessions.addView(panel);
        }
    }


    /**
     * Implemented by the fragment that shows the dialog, because newInstance casts the listener to
     * Fragment.
     */
    public interface onClickListener {

        public void onSessionClick(Session session, Theater theater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_session_sugesstion, container, false);
        // Binding fills the annotated view fields and wires the close and skip clicks through
        // ScheduleSuggestionDialog_ViewBinding; it throws if a required view is missing from the
        // layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside touches no longer close the dialog; this call does not change how the back key
        // behaves.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs after binding, because loadFilm writes to the bound views.
        loadFilm();
    }
}
