/*
 * Shows theaters in a RecyclerView with image, distance from the user, name, phone, address, and a
 * star that marks a favorite. Tapping the star subscribes to or unsubscribes from a notification
 * group named after the theater through SubscribeGroup. A spinner replaces the star until the
 * callback arrives; the callback then updates the theater's select flag and stores the ids of all
 * selected theaters in app settings. The select flags on the held Theater objects are the only
 * record of favorites, and quantity counts them to enforce the limits. Tapping the row panel goes
 * to the onTheaterClick listener instead.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.nottifica.subscriptions.SubscribeGroup;
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.TheaterSubscriptions;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

public class FavTheatersAdapter extends RecyclerView.Adapter<FavTheatersAdapter.itemViewHolder> {
    /**
     * The star handler allows a new favorite only while fewer than three are selected, and it
     * blocks removing the last one.
     */
    private static final int maxFavTheaters = 3;
    private static final int minFavTheaters = 1;
    private Context mContext;
    private ArrayList<Theater> mListTheaters;
    private Location location;
    private onTheaterClick listener;
    private SubscribeGroup subscribeGroup;
    private final ImageLoader imageLoader;

    public FavTheatersAdapter(Context ctx, onTheaterClick listener, SubscribeGroup subscribeGroup, ImageLoader imageLoader) {
        this.mContext = ctx;
        this.listener = listener;
        // The location is read once here. If it is null at construction, distances stay hidden for
        // this adapter's lifetime.
        this.location = CinemarkApplication.getInstance().getmUserLocation();
        this.mListTheaters = new ArrayList<>();
        this.subscribeGroup = subscribeGroup;
        this.imageLoader = imageLoader;
    }

    public ArrayList<Theater> getmListTheaters() {
        return mListTheaters;
    }

    public void setmListTheaters(ArrayList<Theater> mListTheaters) {
        this.mListTheaters = mListTheaters;
    }

    /**
     * Clears the list currently held before switching to the new one. A list earlier passed to
     * setmListTheaters or returned by getmListTheaters is therefore emptied as well, and passing
     * the held list itself leaves it empty.
     */
    public void update(ArrayList<Theater> list) {
        this.mListTheaters.clear();
        this.mListTheaters = list;
        notifyDataSetChanged();
    }

    private int quantity() {
        int i = 0;
        for (Theater theater : mListTheaters) {
            if (theater.isSelect())
                i++;
        }
        return i;
    }


    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_theaters, parent, false);
        return new itemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, final int position) {
        final Theater theater = mListTheaters.get(position);
        // The image URL is the thumbnail base followed by the theater id and .jpg; for example, id
        // 12 gives .../thumbnail/12.jpg.
        String imageId = String.format("%s%s.jpg", "http://cdn.example/paraguay/cinemas/thumbnail/", theater.getId());
        imageLoader.load(holder.mImgTheater, imageId);
        if (location != null) {
            // Theater coordinates are strings parsed with Double.parseDouble, which throws on a
            // non-numeric value.
            holder.mLabDistance.setText(Util.distance(location.getLatitude(), location.getLongitude(), Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())));
            holder.mLabDistance.setVisibility(View.VISIBLE);
        } else
            holder.mLabDistance.setVisibility(View.GONE);
        holder.mLabTitle.setText(theater.getName());
        if (theater.isSelect())
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
        else
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
        holder.mPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.theaterSelected(theater);
            }
        });
        // getTel must not be null. An empty phone hides the label, though its text is still set.
        holder.mLabPhone.setVisibility(theater.getTel().isEmpty() ? View.GONE : View.VISIBLE);
        holder.mLabPhone.setText(holder.mLabPhone.getContext().getString(R.string.lab_phone_reserves, theater.getTel()));
        // The empty middle argument joins address and address2 with no separator.
        holder.mLabAddress.setText(String.format("%s%s%s", theater.getAddress(), "", theater.getAddress2()));
        holder.mImgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fewer than three favorites, tapping a starred theater unsubscribes it only
                // when it is not the sole favorite and Util.checkFavoriteTheater passes; tapping
                // an unstarred one subscribes it. With three or more, only unstarring is possible,
                // so a tap on an unstarred row does nothing. quantity is recounted on each tap,
                // and flags change only inside the callbacks.
                if (quantity() < maxFavTheaters) {
                    if (theater.isSelect()) {
                        if (quantity() != minFavTheaters && Util.checkFavoriteTheater(theater)) {
                            toUnsubscribeTheater(holder, theater);
                        }
                    } else {
                        holder.showProgress();
                        // The flag is set only on success, but the favorites are saved either way.
                        subscribeGroup.subscribeToAGroup(new TheaterSubscriptions(theater.name), (success, message) -> {
                            holder.hideProgress();
                            if (success) {
                                theater.setSelect(true);
                                holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
                            }
                            saveTheaters();
                            return Unit.INSTANCE;
                        });

                    }
                } else {
                    if (theater.isSelect())
                        toUnsubscribeTheater(holder, theater);

                }
            }
        });
    }

    private void toUnsubscribeTheater(itemViewHolder holder, Theater theater) {
        holder.showProgress();
        // Unlike subscribing, the star is cleared and the flag reset whatever success reports.
        subscribeGroup.toUnsubscribe(Collections.singletonList(theater.getName()), (success, message) -> {
            holder.hideProgress();
            theater.setSelect(false);
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
            saveTheaters();
            return Unit.INSTANCE;
        });
    }

    /**
     * Writes the selected ids joined by commas; for example, selected ids 4 and 9 give "4,9". With
     * none selected, nothing is written and the previously stored value stays.
     */
    private void saveTheaters() {
        StringBuilder save = new StringBuilder();
        String sep = "";
        for (Theater theaterFor : mListTheaters) {
            if (theaterFor.isSelect()) {
                save.append(sep).append(theaterFor.getId());
                sep = ",";
            }
        }
        if (save.length() > 0)
            SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", save.toString());
    }


    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    /**
     * Receives the theater whose row panel was tapped, separately from the star.
     */
    public interface onTheaterClick {
        void theaterSelected(Theater theater);
    }


    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lab_theater)
        TextView mLabTitle;
        @BindView(R.id.lab_phone)
        TextView mLabPhone;
        @BindView(R.id.lab_distance)
        TextView mLabDistance;
        @BindView(R.id.lab_address)
        TextView mLabAddress;
        @BindView(R.id.img_fav)
        ImageView mImgFav;
        @BindView(R.id.panel_theater)
        LinearLayout mPanel;
        @BindView(R.id.img_theater)
        ImageView mImgTheater;
        @BindView(R.id.progress_loading)
        ProgressBar progressLoading;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The spinner replaces the star while a subscribe or unsubscribe request runs, which also
         * keeps the star from being tapped again. hideProgress restores the star.
         */
        public void showProgress() {
            this.progressLoading.setVisibility(View.VISIBLE);
            this.mImgFav.setVisibility(View.GONE);
        }

        public void hideProgress() {
            this.progressLoading.setVisibility(View.GONE);
            this.mImgFav.setVisibility(View.VISIBLE);
        }


    }
}
