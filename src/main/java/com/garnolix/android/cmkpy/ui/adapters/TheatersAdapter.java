/*
 * Lists theaters with a star on each so the user can mark favourites. The choice is kept in each
 * Theater's select flag, not in the adapter. A tap flips the flag and swaps the star image
 * directly in the holder without a rebind. The limit of three is checked by counting selected
 * theaters in the current list on every tap, and update swaps in a new list and redraws all rows.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.ui.views.TextViewLight;

import java.util.ArrayList;

public class TheatersAdapter extends RecyclerView.Adapter<TheatersAdapter.itemViewHolder> {

    private ArrayList<Theater> mListTheaters;
    private Context mContext;
    /**
     * Upper bound on selected theaters, enforced by the click handler in onBindViewHolder.
     */
    private final static int maxFavTheaters = 3;

    public TheatersAdapter(Context ctx) {
        mContext = ctx;
        mListTheaters = new ArrayList<>();
    }

    /**
     * When a different list is passed, the previous list object is emptied before the reference is
     * replaced. A caller still holding
     * that list sees it empty.
     */
    public void update(ArrayList<Theater> theaters) {
        // When the same list is passed, the clear is skipped; clearing it would empty the very
        // data being installed.
        if (mListTheaters != theaters) {
            mListTheaters.clear();
        }
        mListTheaters = theaters;
        notifyDataSetChanged();
    }

    public ArrayList<Theater> getmListTheaters() {
        return mListTheaters;
    }

    @Override
    public itemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_theater_fav, parent, false);
        return new itemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final itemViewHolder holder, final int position) {
        final Theater theater = mListTheaters.get(position);
        holder.mLabTitle.setText(theater.getName());
        // The star is set on every bind because a recycled holder still shows the previous
        // theater's image.
        if (!theater.isSelect()) {
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
        } else {
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
        }
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quantity() is counted before the flip. For example, with two selected, a tap on
                // an unselected theater makes three. With three selected the else branch runs, so
                // a selected theater can still be cleared but an unselected one stays off.
                if (quantity() < maxFavTheaters) {
                    if (theater.isSelect()) {
                        theater.setSelect(false);
                        holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
                    } else {
                        theater.setSelect(true);
                        holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
                    }
                } else {
                    if (theater.isSelect()) {
                        theater.setSelect(false);
                        holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
                    }
                }
            }
        });
    }

    /**
     * Scans the whole list on each call and counts theaters whose select flag is set, so every tap
     * costs time linear in the list size.
     */
    private int quantity() {
        int q = 0;
        for (Theater item : mListTheaters) {
            if (item.isSelect()) {
                q++;
            }
        }
        return q;
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_theater_name)
        TextViewLight mLabTitle;

        @BindView(R.id.item_theater)
        LinearLayout mItem;

        @BindView(R.id.img_fav)
        ImageView mImgFav;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
