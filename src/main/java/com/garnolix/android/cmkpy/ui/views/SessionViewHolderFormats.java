/*
 * Builds one child row that shows a film's poster, title, a restriction marker, format icons, a
 * language label and its showtimes grouped by corporate film id. bind is the entry point: it
 * clears the formats and sessions panels and loads the poster through the injected
 * ImageLoaderBillboard. It then checks the stored restriction list and, for each group of
 * sessions, appends that group's icons and showtime rows to the shared panels while rewriting the
 * language label. Formats and language come from the first session of each group. Showtime taps
 * reach the listener with the tapped session and the whole film, and the restriction marker opens
 * a dialog through the supplied fragment manager.
 */
package com.garnolix.android.cmkpy.ui.views;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.di.MovieNameSingleTon;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.Util;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SessionViewHolderFormats extends ChildViewHolder {

    @BindView(R.id.lab_film_name)
    TextView labFilmName;

    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;

    @BindView(R.id.panel_sessions)
    LinearLayout mPanelSessions;

    @BindView(R.id.lab_language)
    TextViewLight labLanguage;

    @BindView(R.id.film_restriction)
    TextView mFilmRestrictionMovie;

    @BindView(R.id.img_film)
    ImageView mImgFilm;

    private onClickListener onClickListener;
    private ImageLoaderBillboard imageLoaderBillboard;
    /**
     * Used only by showDialogRestriction to add the restriction dialog.
     */
    private FragmentManager fragmentManager;
    private Context mContext;

    public interface onClickListener {
        void onSessionClick(Session session, FilmByCity film);
    }

    /**
     * ButterKnife.bind must run before bind, because every load step writes into the bound views.
     */
    public SessionViewHolderFormats(View itemView, Context context, onClickListener onClickListener,
                                    ImageLoaderBillboard imageLoaderBillboard, FragmentManager childFragmentManager){
        super(itemView);
        this.mContext = context;
        this.onClickListener = onClickListener;
        this.imageLoaderBillboard = imageLoaderBillboard;
        this.fragmentManager = childFragmentManager;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Case-sensitive linear scan on short names; true at the first match, false for an empty list.
     */
    private boolean containsFormat(ArrayList<Attribute> lAttributes, String attr){
        boolean contains = false;

        for(Attribute attri: lAttributes){
            if(attri.getShortName().equals(attr)){
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Adds a text label with the description for each attribute whose code has no icon branch and
     * is not PORT or DOB. Text is sized from size_language, and the labels follow the icons in
     * list order.
     */
    private void otherFormats(ArrayList<Attribute> lAttributes){
        for(Attribute attribute: lAttributes){
            if(!attribute.getShortName().equals("XD") && !attribute.getShortName().equals("3D") && !attribute.getShortName().equals("DBOX") && !attribute.getShortName().equals("PRE") && !attribute.getShortName().equals("BIS") && !attribute.getShortName().equals("2D") && !attribute.getShortName().equals("PORT") && !attribute.getShortName().equals("DOB")) {
                TextView tvAttribute = new TextView(mContext);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                params2.setMargins(spacing, 0, spacing, 0);
                tvAttribute.setLayoutParams(params2);
                tvAttribute.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
                tvAttribute.setTextSize(COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_language));
                tvAttribute.setText(attribute.getDescription());
                mPanelFormats.addView(tvAttribute);
            }
        }
    }

    /**
     * Does not clear the panel itself; bind clears it once, so with several groups each group's
     * icons and labels are appended after the previous group's. Works on a copy so the session's
     * attribute list is untouched. ESP is not filtered out, so attributes [ESP, XD] give the XD
     * icon followed by the ESP description as text.
     */
    private void loadFormats(final Session session){
        ArrayList<Attribute> lAttributetTemp = new ArrayList<>(session.getAttributes());

        for(int i = 0; i < lAttributetTemp.size(); i++) {
            // The i-- after a removal re-checks the element that moved into the freed slot, so
            // adjacent codes such as SUB then CAS are both removed.
            if(lAttributetTemp.get(i).getShortName().equals("SUB") || lAttributetTemp.get(i).getShortName().equals("DOB") || lAttributetTemp.get(i).getShortName().equals("CAS") || lAttributetTemp.get(i).getShortName().equals("PORT"))
                lAttributetTemp.remove(i--);
        }

        if(containsFormat(lAttributetTemp, "XD")){
            addImageView(R.drawable.xd_screen_rgb_lettermark_red);
        }

        if(containsFormat(lAttributetTemp, "DBOX")){
            addImageView(R.drawable.ic_dbox_small);
        }

        if(containsFormat(lAttributetTemp, "3D")){
            addImageView(R.drawable.ic_real3d_small);
        }

        if(containsFormat(lAttributetTemp, "2D")){
            addImageView(R.drawable.ic_2d_small);
        }

        if(containsFormat(lAttributetTemp, "PRE")){
            addImageView(R.drawable.ic_premier_small);
        }

        if(containsFormat(lAttributetTemp, "BIS")){
            addImageView(R.drawable.ic_bistro_black_small);
        }

        otherFormats(lAttributetTemp);
    }

    /**
     * Fixed 80 by 60 raw pixels with a 4 pixel right margin. These icons have no click handler and
     * always go into the formats panel.
     */
    private void addImageView(int drawable){
        ImageView ivAttribute = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,60);
        params.setMargins(0, 0, 4, 0);
        ivAttribute.setLayoutParams(params);
        ivAttribute.setBackgroundResource(drawable);
        mPanelFormats.addView(ivAttribute);
    }

    /**
     * A fresh builder is used per call, so only this session's descriptions are joined, each with
     * a leading space. The label is written only when a matching code is found. The icon follows
     * the last matching code: the ear icon for CAS or DOB, cleared for SUB or PORT.
     */
    private void loadLanguage(Session session){
        StringBuilder builder = new StringBuilder();

        for(Attribute attribute: session.getAttributes()){
            if(attribute.getShortName().equals("PORT") || attribute.getShortName().equals("DOB") || attribute.getShortName().equals("SUB") || attribute.getShortName().equals("CAS")) {
                switch (attribute.getShortName()){
                    case "CAS":
                        labLanguage.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_ear_with_sound), null, null, null);
                        break;
                    case "DOB":
                        labLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound, 0, 0, 0);
                        break;
                    default:
                        labLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                }
                builder.append(" " + attribute.getDescription());
                labLanguage.setText(builder);
            }
        }
    }

    public void bind(final FilmByCity film) {

        // Both panels are cleared once here, because the per-group load methods below only append
        // to them.
        mPanelFormats.removeAllViews();
        mPanelSessions.removeAllViews();

        MovieNameSingleTon movieNameSingleTon = new MovieNameSingleTon();
        movieNameSingleTon.setMovieName(film.getTitle());

        // The poster URL is built from the film's corporate id; the loader also receives the
        // title.
        String urlImage = ImageFilmsUtil.Companion.buildURLImage(film.getCorporateFilmId());

        imageLoaderBillboard.loadImageBillboard(mImgFilm, urlImage, film.getTitle());

        loadRestrictionMovie(film);

        labFilmName.setText(film.getTitle());
        // Groups sessions by corporate film id. HashMap iteration order is unspecified, so the
        // on-screen order of groups need not follow the order of film's sessions.
        HashMap<String, ArrayList<Session>> mInfoGroup = new HashMap<>();

        // Groups sessions by their corporate film id while keeping order inside each group.
        // Example: sessions with ids A, B, A give {A: [first, third], B: [second]}.
        for(Session session: film.getSessions()){
            if(!mInfoGroup.containsKey(session.getCorporateFilmId())){
                mInfoGroup.put(session.getCorporateFilmId(), new ArrayList<Session>());
            }

            ArrayList<Session> list = mInfoGroup.get(session.getCorporateFilmId());
            list.add(session);
        }

        for(Map.Entry<String, ArrayList<Session>> info: mInfoGroup.entrySet()){
            LinearLayout layout = new LinearLayout(mContext);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
            layout.setWeightSum(4);
            layout.setGravity(Gravity.CENTER);

            // Each group adds its icons and rows to the same two panels; the language label ends
            // up showing the last group processed that has a language code.
            loadFormats(info.getValue().get(0));
            loadLanguage(info.getValue().get(0));
            loadSessions(info.getValue(), film);
        }
    }

    /**
     * Hidden first because the holder is reused, then shown only when the film id equals one entry
     * of the comma-separated stored list exactly. With stored "101,202" and id "202" the marker
     * shows, but an entry " 202" would not match because entries are not trimmed.
     */
    private void loadRestrictionMovie(FilmByCity film){
        mFilmRestrictionMovie.setVisibility(View.GONE);
        String restrictedFilms = Util.getKeyFromDatabase("movies_id_with_restricted_promos");
        boolean flagRestrctedMovie = false;

        // An empty stored value skips parsing and leaves the marker hidden.
        if(!restrictedFilms.equals("")){
            String[] restrictedFilmArray = restrictedFilms.split(",");

            for(String s: restrictedFilmArray){
                if(film.getCorporateFilmId().equals(s)){
                    flagRestrctedMovie = true;
                    break;
                }
            }

            if(flagRestrctedMovie)
                mFilmRestrictionMovie.setVisibility(View.VISIBLE);
        }

        // The handler is attached in every case, but a GONE view receives no taps, so it only
        // fires when the marker is visible.
        mFilmRestrictionMovie.setOnClickListener(view -> {
            showDialogRestriction();
        });
    }

    /**
     * The message text is read from a stored key. commitAllowingStateLoss lets the dialog be added
     * even after the host has saved its state, where a plain commit would throw.
     */
    private void showDialogRestriction(){
        String message = Util.getKeyFromDatabase("restricted_movie_message");
        CinemarkAlertDialogFragmentLarge dialogFragment = CinemarkAlertDialogFragmentLarge.newInstance(null, false, 1, null, message, null, null, null, CinemarkAlertDialogFragmentLarge.TYPE_LARGE);
        fragmentManager.beginTransaction().add(dialogFragment, "dialog_fragment_cinemark").commitAllowingStateLoss();
    }

    /**
     * Lays out one group's showtimes in rows of three, with count holding the buttons in the
     * current row. Example: 7 sessions give rows of 3, 3 and 1. An empty list adds no button, but
     * the final check still adds one empty row.
     */
    private void loadSessions(ArrayList<Session> sessions, final FilmByCity film){
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
        layout.setWeightSum(3);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int count = 1;

        // Sessions are laid out in rows of three
        for (int i = 0; i < sessions.size(); i++) {

            final Session session = sessions.get(i);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            android.widget.TextView txtSession = new android.widget.TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);

            txtSession.setTextSize(COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));

            // A midnight session gets no time text and no padding, only the midnight background.
            // The flag is also set on the session object itself.
            if (!DateUtils.isMidnight(session.getShowtime())) {
                txtSession.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));
                // setElevation exists only from API 21, so older devices get a different
                // background without elevation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txtSession.setElevation(8.0f);
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session));
                }
                else {
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_prelollipop));
                }
                txtSession.setPadding(padding, padding, padding, padding);
            } else {
                session.setMidnight(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txtSession.setElevation(8.0f);
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
                else {
                    txtSession.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
            }

            txtSession.setGravity(Gravity.CENTER);


            txtSession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole film rather than this group, so the listener sees every
                    // session of the film.
                    onClickListener.onSessionClick(session, film);
                }
            });

            txtSession.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_gray_register, null));
            txtSession.setLayoutParams(mParams);
            mParams.setMargins(
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));
            layout.addView(txtSession);

            // With exactly 3 sessions the row is added at i=2 and count stays 3 because no session
            // follows, so the check after the loop does not add it again.
            if (count == 3) {
                mPanelSessions.addView(layout);
                if (i < sessions.size() - 1) {
                    layout = new LinearLayout(mContext);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams mParamLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
                    layout.setWeightSum(3);
                    int margin = 0;
                    mParamLayout.setMargins(margin, margin, margin, margin);
                    layout.setLayoutParams(mParamLayout);
                    count = 1;
                }
            } else {

                if (i < sessions.size() - 1)
                    count++;
            }
        }

        // Adds the last row when it holds one or two buttons; a full row was already added inside
        // the loop.
        if (count < 3) {
            mPanelSessions.addView(layout);
        }
    }
}
