/*
 * Shows a city's theaters as rows with a thumbnail, name, phone, address and favourite star, plus
 * the distance to each theater when a user location is known. The location is read once from the
 * application instance in the constructor, so later location changes appear only in a new adapter.
 * Tapping a row's panel hands that Theater to the onClickListener supplied by the owner. update
 * replaces the list and redraws every row.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.lib.base.ImageLoader;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class TheatersByCityAdapter extends RecyclerView.Adapter<TheatersByCityAdapter.itemViewHolder> {

    private ArrayList<Theater> mListTheaters;
    private onClickListener onClickListener;
  private ImageLoader imageLoader;
    /**
     * May be null, in which case onBindViewHolder hides the distance label.
     */
    private Location location;
    private Context mContext;

  public TheatersByCityAdapter(Context ctx, onClickListener onClickListener, ImageLoader imageLoader) {
        mContext = ctx;
        location = CinemarkApplication.getInstance().getmUserLocation();
        this.onClickListener = onClickListener;
    this.imageLoader = imageLoader;
    mListTheaters = new ArrayList<>();
    }

    /**
     * When a different list is passed, the previous list object is emptied before the reference is
     * replaced. A caller still holding that list sees it empty.
     */
    public void update(ArrayList<Theater> theaters) {
        // Skipping the clear when the same list is passed keeps that list's contents intact.
        if (mListTheaters != theaters) {
            mListTheaters.clear();
        }
        mListTheaters = theaters;
        notifyDataSetChanged();
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_theaters, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, final int position) {
        final Theater theater = mListTheaters.get(position);

      // The thumbnail address is a fixed base path followed by the theater id and ".jpg", so id 12
      // gives an address ending in "12.jpg".
      String imageUrl = String.format("%s%s.jpg", "http://images.example/paraguay/cinemas/thumbnail/", theater.getId());
      imageLoader.load(holder.mImgTheater, imageUrl);

        if (location != null) {
            // Theater coordinates are stored as strings and parsed here, so a non-numeric value
            // throws NumberFormatException during binding.
            holder.mLabDistance.setText(Util.distance(location.getLatitude(), location.getLongitude(),
                                                      Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())));
            holder.mLabDistance.setVisibility(View.VISIBLE);
        } else {
            holder.mLabDistance.setVisibility(View.GONE);
        }

        holder.mLabTitle.setText(theater.getName());
      // An empty phone hides the label, but its text is still set on the next line. getTel must be
      // non-null for isEmpty to run.
      holder.mLabPhone.setVisibility(theater.getTel().isEmpty() ? View.GONE : View.VISIBLE);
        holder.mLabPhone.setText(holder.mLabPhone.getContext().getString(R.string.lab_phone_reserves, theater.getTel()));
        // Joins the address and the second address line with one space, so an empty second line
        // leaves a trailing space.
        holder.mLabAddress.setText(String.format("%s%s%s", theater.getAddress(), " ", theater.getAddress2()));
        // The star is set on every bind because a recycled holder keeps the image from its last
        // theater.
        if (theater.isSelect()) {
          imageLoader.load(holder.mImgFav, R.drawable.ic_star_black);
        } else {
          imageLoader.load(holder.mImgFav, R.drawable.ic_star_border_black);
        }

        // The listener captures this row's Theater, so each bind replaces it with one for the
        // holder's new item.
        holder.mPanelTheater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onTheaterSelected(theater);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    /**
     * Callback the owning screen implements to react to a chosen theater.
     */
    public interface onClickListener {
        void onTheaterSelected(Theater theater);
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_title)
        TextView mLabTitle;

        @BindView(R.id.panel_theater)
        LinearLayout mPanelTheater;

        @BindView(R.id.lab_phone)
        TextView mLabPhone;

        @BindView(R.id.lab_distance)
        TextView mLabDistance;

        @BindView(R.id.lab_address)
        TextView mLabAddress;

        @BindView(R.id.img_fav)
        ImageView mImgFav;

        @BindView(R.id.img_theater)
        ImageView mImgTheater;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
