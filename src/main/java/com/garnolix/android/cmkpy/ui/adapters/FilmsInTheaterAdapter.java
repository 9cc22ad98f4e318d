/*
 * Renders the films showing in theaters as RecyclerView rows. Each row has a poster, a title and a
 * restriction badge, plus one block per city entry of the film: a strip of format icons with the
 * language, and a grid of showtime buttons, three per row. updateFilms stores the list and
 * triggers rebinding, and onBindViewHolder rebuilds each row's dynamic panel by calling
 * createPanelFormats and createSessions for every FilmByCity. A tapped showtime goes to the
 * listener given at construction. A tapped restriction badge opens a dialog through the given
 * FragmentManager.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Attribute;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.FilmInTheater;
import com.garnolix.android.cmkpy.domain.Session;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.di.MovieNameSingleTon;
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class FilmsInTheaterAdapter extends RecyclerView.Adapter<FilmsInTheaterAdapter.itemViewHolder> {

    private onClickListener mOnclickListener;
    private Context mContext;
    /**
     * Stays null until updateFilms is called, and getItemCount treats null as an empty list.
     */
    private ArrayList<FilmInTheater> mFilms;
    private ImageLoader imageLoader;
    private ImageLoaderBillboard imageLoaderBillboard;
    private FragmentManager fragmentManager;

    public FilmsInTheaterAdapter(Context ctx, onClickListener onClickListener, ImageLoader imageLoader, ImageLoaderBillboard imageLoaderBillboard, FragmentManager fragmentManager) {
        mOnclickListener = onClickListener;
        mContext = ctx;
        this.imageLoader = imageLoader;
        this.imageLoaderBillboard = imageLoaderBillboard;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Keeps the caller's list by reference and redraws every visible row. Later changes to that
     * list show on screen only after the next notify.
     */
    public void updateFilms(ArrayList<FilmInTheater> listFilms) {
        mFilms = listFilms;
        notifyDataSetChanged();
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_films_in_theater, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(itemViewHolder itemViewHolder, final int i) {

        // Each entry needs at least one FilmByCity, because the title, poster id and image all
        // come from index 0 of getmFilms.
        final FilmInTheater film = mFilms.get(i);
        itemViewHolder.mLabTitle.setText(Util.getTitle(film.getmFilms().get(0).getTitle()));
        loadRestrictionFilm(itemViewHolder, i);
        new MovieNameSingleTon().setMovieName(film.getTitle());
        imageLoaderBillboard.loadImageBillboard(itemViewHolder.mImgFilm, ImageFilmsUtil.buildURLImage(film.getmFilms().get(0).getCorporateFilmId()), Util.getTitle(film.getmFilms().get(0).getTitle()));
        // Holders are recycled, so the panel is emptied before the city entries are added.
        // Otherwise blocks from the previously bound film would stay above the new ones.
        itemViewHolder.mPanelFormats.removeAllViews();

        // Each city entry adds two children in this order: its format and language strip, then its
        // showtime grid.
        for (FilmByCity filmBycity : film.getmFilms()) {
            itemViewHolder.mPanelFormats.addView(createPanelFormats(filmBycity.getSessions()));
            itemViewHolder.mPanelFormats.addView(createSessions(filmBycity));
        }
    }

    private void loadRestrictionFilm(itemViewHolder viewHolder, int position) {
        // Reset to hidden first because the recycled holder may have shown the badge for an
        // earlier film. It becomes visible only when one of this film's corporate ids appears in
        // the comma-separated value stored under movies_id_with_restricted_promos.
        viewHolder.mFilmRestrictionMovie.setVisibility(View.GONE);

        FilmInTheater film = mFilms.get(position);
        String movies = Util.getKeyFromDatabase("movies_id_with_restricted_promos");

        // An empty stored value leaves the badge hidden. Ids are compared exactly after splitting
        // on commas, so with "12, 34" the second piece is " 34" including its space.
        if (!movies.equals("")) {
            String[] moviesId = movies.split(",");
            for (String moviesId1 : moviesId) {
                for (FilmByCity film1 : film.getmFilms()) {
                    if (film1.getCorporateFilmId().equals(moviesId1)) {
                        viewHolder.mFilmRestrictionMovie.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The click handler is attached even while the badge is hidden; it only takes effect once
        // the badge is visible.
        viewHolder.mFilmRestrictionMovie.setOnClickListener(v -> showDialogRestriction());
    }

    private void showDialogRestriction() {
        String message = Util.getKeyFromDatabase("restricted_movie_message");
        String title = null;
        String positive_button = null;

        int iconResource = 1;
        // Title and positive button label are passed as null, and the message comes from the
        // stored restricted_movie_message value.
        CinemarkAlertDialogFragmentLarge alertDialog = CinemarkAlertDialogFragmentLarge.newInstance(null, false, iconResource, title, message, positive_button, null, null, CinemarkAlertDialogFragmentLarge.TYPE_LARGE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(alertDialog, "dialog_fragment_cinemark");
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state. In that case the dialog may not be restored along with that state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Builds a vertical panel of horizontal rows. Each row holds up to three showtime cells of
     * weight 1 within a weight sum of 3, so a short last row keeps its cells at one third width
     * instead of stretching them. numColums counts the cells in the current row and is raised only
     * when more sessions follow, which lets the check after the loop tell whether the last row was
     * already added. For 4 sessions: after cells 0 and 1 the count is 3, cell 2 closes the row and
     * resets the count to 1, and cell 3 is last, so the count stays 1 and the row is added after
     * the loop.
     */
    private LinearLayout createSessions(final FilmByCity filmByCity) {
        int numColums = 1;
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3.0f
        );
        panel.setLayoutParams(layoutParams);
        LinearLayout panelDay = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParamsDay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3.0f
        );
        panelDay.setLayoutParams(layoutParamsDay);
        panelDay.setWeightSum(3);
        panelDay.setOrientation(LinearLayout.HORIZONTAL);
        for (int u = 0; u < filmByCity.getSessions().size(); u++) {
            final Session session = filmByCity.getSessions().get(u);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f);
            TextView textView = new TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_minor);
            int paddingSmall = mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
            loadProperties(textView);
            // Sessions not at midnight get padding, a formatted hour and gray text. Midnight
            // sessions show no text, only the midnight background, and the Session object itself
            // is flagged through setMidnight(true).
            if (!DateUtils.isMidnight(session.getShowtime())) {
                textView.setPadding(padding, paddingSmall, padding, paddingSmall);
                textView.setText(DateUtils.getHourFormatFromVista(session.getShowtime()));

                // setElevation exists only from Lollipop on, so elevation is set only in that
                // branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textView.setElevation(8);
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_session));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_prelollipop));
                }

                textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_gray_register, null));
            } else {
                session.setMidnight(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textView.setElevation(8);
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_session_midnight));
                }
            }

            textView.setGravity(Gravity.CENTER);
            // Each cell captures its own session and the shared city entry, and the listener
            // receives both.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnclickListener.onSessionClick(session, filmByCity);
                }
            });

            textView.setLayoutParams(params);
            // The margins are set on the params after they are assigned to the view. This still
            // takes effect because the view keeps the same object and layout happens later.
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro),
                    mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro));

            panelDay.addView(textView);
            if (numColums == 3) {
                panel.addView(panelDay);
                // A new row is started only while sessions remain, so a full last row never leaves
                // an empty row behind it.
                if (u < filmByCity.getSessions().size() - 1) {
                    panelDay = new LinearLayout(mContext);
                    panelDay.setOrientation(LinearLayout.HORIZONTAL);
                    panelDay.setGravity(Gravity.CENTER_VERTICAL);
                    layoutParamsDay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            3.0f
                    );
                    panelDay.setWeightSum(3);
                    panelDay.setLayoutParams(layoutParamsDay);
                    numColums = 1;
                }
            } else {
                if (u < filmByCity.getSessions().size() - 1) {
                    numColums = numColums + 1;
                }
            }
        }
        // A count of 3 here means the last row was full and was already added inside the loop; any
        // lower count means the current row still has to be added. With no sessions the count
        // stays 1, so one empty row is added.
        if (numColums < 3) {
            panel.addView(panelDay);
        }
        return panel;
    }

    private void loadProperties(TextView textview) {
        // The size is read in pixels from the dimension resource and applied as raw pixels, so it
        // is not scaled a second time.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
    }

    /**
     * Builds one horizontal strip: format icons and labels at weight 0.75 on the left, the
     * language label at weight 0.25 on the right. Both halves read only the first session, so an
     * empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private LinearLayout createPanelFormats(ArrayList<Session> sessions) {
        LinearLayout panel = new LinearLayout(mContext);
        panel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f));
        panel.setGravity(Gravity.CENTER);

        LinearLayout panelformat = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.75f);
        panelformat.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        panelformat.setLayoutParams(params);
        panelformat.setOrientation(LinearLayout.HORIZONTAL);
        loadFormats(sessions, panelformat);
        panel.addView(panelformat);

        TextView language = new TextView(mContext);
        language.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.25f)
        );
        language.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_language));
        language.setGravity(Gravity.CENTER);
        language.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        loadLanguage(sessions.get(0), language);
        panel.addView(language);
        return panel;
    }

    /**
     * Only the language attributes PORT, SUB, DOB and CAS are used. Each match appends a space and
     * its description to the text, while the icon is replaced on every match, so the last match
     * decides it: CAS or DOB show the ear icon, PORT or SUB show none. For SUB followed by CAS,
     * the text is " " plus the SUB description, " " plus the CAS description, with the ear icon.
     */
    private void loadLanguage(Session session, TextView languageTV) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Attribute> attributes = new ArrayList<>(session.getAttributes());
        Attribute attribute;
        for (int i = 0; i < attributes.size(); i++) {
            attribute = attributes.get(i);
            if (attribute.getShortName().equals("PORT") || attribute.getShortName().equals("SUB")
                    || attribute.getShortName().equals("DOB") || attribute.getShortName().equals("CAS")) {

                switch (attribute.getShortName()) {
                    case "CAS":
                        languageTV.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_ear_with_sound), null, null, null);
                        break;
                    case "DOB":
                        languageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ear_with_sound, 0, 0, 0);
                        break;
                    default:
                        languageTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                }

                stringBuilder.append(" " + attribute.getDescription());
                languageTV.setText(stringBuilder);
            }
        }
    }

    /**
     * Returns true on the first attribute whose short name equals format exactly; an empty list
     * gives false.
     */
    private boolean containsFormat(ArrayList<Attribute> attributes, String format) {
        for (Attribute attribute : attributes) {
            if (attribute.getShortName().equals(format)) {
                return true;
            }
        }
        return false;
    }

    private void loadFormats(ArrayList<Session> sessions, LinearLayout Formats) {
        // Works on a copy of the first session's attributes, so removing the language entries
        // leaves the session's own list untouched.
        ArrayList<Attribute> attributes = new ArrayList<>(sessions.get(0).getAttributes());
        Attribute attribute;
        for (int i = 0; i < attributes.size(); i++) {
            attribute = attributes.get(i);
            if (attribute.getShortName().equals("SUB") || attribute.getShortName().equals("DOB") ||
                    attribute.getShortName().equals("CAS") || attribute.getShortName().equals("PORT")) {
                attributes.remove(i);
                // stay on this index, the next attribute has moved into it
                i--;
            }
        }

        // Icons always appear in the fixed order XD, DBOX, 3D, 2D, PRE, BIS, whatever the
        // attribute order, and each appears at most once.
        if (containsFormat(attributes, "XD")) {
            addImageView(R.drawable.xd_screen_rgb_lettermark_red, Formats);
        }
        if (containsFormat(attributes, "DBOX")) {
            addImageView(R.drawable.ic_dbox_small, Formats);
        }
        if (containsFormat(attributes, "3D")) {
            addImageView(R.drawable.ic_real3d_small, Formats);
        }
        if (containsFormat(attributes, "2D")) {
            addImageView(R.drawable.ic_2d_small, Formats);
        }
        if (containsFormat(attributes, "PRE")) {
            addImageView(R.drawable.ic_premier_small, Formats);
        }

        if (containsFormat(attributes, "BIS")) {
            addImageView(R.drawable.ic_bistro_black_small, Formats);
        }
        otherFormats(attributes, Formats);
    }

    /**
     * Adds a gray text label with the description for each remaining attribute that has no icon.
     * Repeated attributes of this kind each get their own label.
     */
    private void otherFormats(ArrayList<Attribute> attributes, LinearLayout formats) {
        for (final Attribute attribute : attributes) {
            if (attribute.getShortName().equals("XD") || attribute.getShortName().equals("3D") ||
                    attribute.getShortName().equals("DBOX") || attribute.getShortName().equals("PRE") ||
                    attribute.getShortName().equals("BIS") || attribute.getShortName().equals("2D") || attribute.getShortName().equals("PORT")) {
            } else {
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.default_spacing_micro), 0);
                textView.setLayoutParams(params);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_register));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_small_text));
                textView.setText(attribute.getDescription());
                formats.addView(textView);
            }
        }
    }

    private void addImageView(int resource, LinearLayout formats) {
        ImageView imageView = new ImageView(mContext);
        // The size is 80 by 60 raw pixels, not density-independent units. The drawable is set as
        // background, so it stretches to fill that box.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(80, 60));
        imageView.setBackgroundResource(resource);
        formats.addView(imageView);
    }

    @Override
    public int getItemCount() {
        return mFilms != null ? mFilms.size() : 0;
    }

    /**
     * Implemented by the host to handle a tapped showtime cell, together with the city entry it
     * belongs to.
     */
    public interface onClickListener {
        void onSessionClick(Session session, FilmByCity filmByCity);
    }

    /**
     * ButterKnife binds the four fields in the constructor, so they are set before
     * onBindViewHolder uses them.
     */
    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lab_film_name)
        TextView mLabTitle;
        @BindView(R.id.film_restriction)
        TextView mFilmRestrictionMovie;
        @BindView(R.id.img_boceto)
        ImageView mImgFilm;
        @BindView(R.id.panel_formats)
        LinearLayout mPanelFormats;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
