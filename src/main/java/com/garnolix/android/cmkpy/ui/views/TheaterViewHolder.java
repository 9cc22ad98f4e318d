package com.garnolix.android.cmkpy.ui.views;

import android.view.View;
import android.widget.ImageView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.util.Util;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group header (item_theater) of the schedule lists: the theater name, a mark on favourite
 * theaters and an arrow that points up while the group is open.
 */
public class TheaterViewHolder extends GroupViewHolder {

    private final TextView mLabTheaterName;
    private final ImageView mImgFav;
    private final ImageView mImgArrow;

    public TheaterViewHolder(View itemView) {
        super(itemView);
        mLabTheaterName = itemView.findViewById(R.id.lab_theater_name);
        mImgFav = itemView.findViewById(R.id.img_fav);
        mImgArrow = itemView.findViewById(R.id.img_arrow);
    }

    /**
     * The group title is the theater name; the first session tells which theater it is.
     */
    public void setTheaterName(ExpandableGroup group, FilmByCity firstItem) {
        mLabTheaterName.setText(group.getTitle());
        mImgFav.setVisibility(Util.isFavTheater(firstItem.getTheater().getId()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void expand() {
        mImgArrow.setRotation(180);
    }

    @Override
    public void collapse() {
        mImgArrow.setRotation(0);
    }
}
