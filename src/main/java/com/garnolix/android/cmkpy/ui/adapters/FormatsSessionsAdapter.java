/*
 * Drives an expandable list where each group is a theater and each child is a FilmByCity shown
 * with its sessions. Group headers take item 0 of the group to name the theater, so every group
 * needs at least one item. Every item must be a FilmByCity, or the casts throw ClassCastException.
 * The click listener, billboard image loader and FragmentManager from the constructor are handed
 * to every child holder it creates.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard;
import com.garnolix.android.cmkpy.ui.views.SessionViewHolderFormats;
import com.garnolix.android.cmkpy.ui.views.TheaterViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FormatsSessionsAdapter extends ExpandableRecyclerViewAdapter<TheaterViewHolder, SessionViewHolderFormats> {
    private SessionViewHolderFormats.onClickListener onSessionClick;
    private ImageLoaderBillboard imageLoaderBillboard;
    private FragmentManager fragmentManager;

    public FormatsSessionsAdapter(List<? extends ExpandableGroup> groups, SessionViewHolderFormats.onClickListener onSessionClick,
                                  ImageLoaderBillboard imageLoaderBillboard, FragmentManager fragmentManager) {
        super(groups);
        this.onSessionClick = onSessionClick;
        this.imageLoaderBillboard = imageLoaderBillboard;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public TheaterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_theater, parent, false);
        return new TheaterViewHolder(itemView);
    }

    @Override
    public SessionViewHolderFormats onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_films_in_format, parent, false);
        // Each child holder gets the parent's context and the shared collaborators; its data is
        // attached later in onBindChildViewHolder.
        return new SessionViewHolderFormats(itemView, parent.getContext(), onSessionClick, imageLoaderBillboard, fragmentManager);
    }


    @Override
    public void onBindChildViewHolder(SessionViewHolderFormats holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex is the position within the group, not the flat list position, so it indexes
        // group.getItems() directly.
        final FilmByCity film = (FilmByCity) group.getItems().get(childIndex);
        holder.bind(film);
    }


    @Override
    public void onBindGroupViewHolder(TheaterViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setTheaterName(group, (FilmByCity) group.getItems().get(0));
    }

}
