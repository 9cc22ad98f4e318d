/*
 * Shows films as image cards in a RecyclerView. The adapter starts with two blank entries.
 * updateMoviesFilms replaces them with the given films, sorts them by opening date and then title,
 * reverses the order for two categories, refreshes the view and sends a tagging event. Each bind
 * loads the film's billboard image and sends card clicks to onFilmClickListener along with the
 * category.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.lib.di.MovieNameSingleTon;
import com.garnolix.android.cmkpy.util.ImageFilmsUtil;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder>{
    private List<FilmByCity> mFilmList;
    private Context context;
    /**
     * Must be non-null, because updateMoviesFilms calls equals on it.
     */
    private String category ;
    private onFilmClickListener onFilmClickListener;
    private ImageLoaderBillboard imageLoaderBillboard;
    private ImageLoader imageLoader;

    public MoviesAdapter(Context context,onFilmClickListener onFilmClickListener,String category,ImageLoader imageLoader,ImageLoaderBillboard imageService) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageLoaderBillboard = imageService;
        this.category = category;
        this.onFilmClickListener = onFilmClickListener;
        mFilmList = new ArrayList<>();
        // Two blank FilmByCity entries make getItemCount 2 before any data arrives, so two cards
        // show until updateMoviesFilms replaces them.
        for (int i = 0; i < 2; i++) {
            mFilmList.add(new FilmByCity());
        }
    }

    /**
     * The given films are copied into mFilmList, so sorting never reorders the caller's list. A
     * null filmList throws at addAll after the old entries are already cleared, and an empty one
     * leaves the adapter empty and skips tagging.
     */
    public void updateMoviesFilms(List<FilmByCity> filmList){
        mFilmList.clear();
        mFilmList.addAll(filmList);


        //Comparator
         Collections.sort(mFilmList, new Comparator<FilmByCity>() {
            private SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

            public int compare(FilmByCity o1, FilmByCity o2) {
                // A film whose date is missing or fails to parse sorts before every dated film,
                // and two such films compare as equal.
                Date oneDate = parseDate(o1.getOpeningDate());
                Date twoDate = parseDate(o2.getOpeningDate());
                if (oneDate == null || twoDate == null) {
                    return oneDate == null ? (twoDate == null ? 0 : -1) : 1;
                }
                // Dates sort ascending, and titles sort descending as the tie-break: two films on
                // the same date titled Alpha and Beta sort as Beta, Alpha.
                if (oneDate.compareTo(twoDate) != 0) {
                    return oneDate.compareTo(twoDate);
                } else {
                    String title = o1.getTitle();
                    String other = o2.getTitle();
                    // When only one title is null, that film sorts after the titled one, and two
                    // null titles compare as equal.
                    if (title == null || other == null) {
                        return other == null ? (title == null ? 0 : -1) : 1;
                    }
                    return other.compareTo(title);
                }
            }

            private Date parseDate(String date) {
                if (date == null) {
                    return null;
                }
                try {
                    return input.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });


        // Reversing gives newest first with titles ascending: an earlier film A and a later film B
        // end up as B, A, and films with no usable date move to the end.
        if(category.equals("Cartelera") || category.equals("Estrenos")){
            Collections.reverse(mFilmList);
        }
        notifyDataSetChanged();
        // Tagging gets the caller's unsorted list and runs only when that list has items.
        if(!filmList.isEmpty())
            TagginUtil.screenTaggingFirebaseViewItemListFilm(filmList,category, context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.movie_item, parent, false);
        // The holder receives the category and the list size at creation time, and recycled
        // holders keep that size through later updates.
        return new ViewHolder(inflate,category,mFilmList.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FilmByCity film = mFilmList.get(position);

        MovieNameSingleTon singleton = new MovieNameSingleTon();
        singleton.setMovieName(film.getTitle() == null ? null : film.getTitle());

        // The image URL is built from the corporate film id, and the title goes through
        // Util.getTitle only when it is present.
        imageLoaderBillboard.loadImageBillboard(holder.mImgFilm, ImageFilmsUtil.buildURLImage(film.getCorporateFilmId()), film.getTitle() == null ? null : Util.getTitle(film.getTitle()));
        // Each bind replaces the previous listener, so a recycled card reports its current film,
        // and a film without an ID ignores clicks.
        holder.mCardMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (film.getID() != null) {
                    onFilmClickListener.onFilmSelected(film,category);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilmList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_film)
        ImageView mImgFilm;
        @BindView(R.id.card_film)
        CardView mCardMovie;
        @BindDrawable(R.drawable.placeholder_film_page)
        Drawable placeHolder;

        /**
         * Holds the category that onCreateViewHolder passes in, not a film title.
         */
        String title;
        int Quantity;

        public ViewHolder(View itemView,String title,int Quantity) {
            super(itemView);
            this.title = title;
            this.Quantity = Quantity;
            ButterKnife.bind(this, itemView);
        }

        public int getQuantity() {
            return Quantity;
        }
        public String getTitle(){
            return title;
        }
    }

    public interface onFilmClickListener{
        void onFilmSelected(FilmByCity filmByCity,String title);
    }

}
