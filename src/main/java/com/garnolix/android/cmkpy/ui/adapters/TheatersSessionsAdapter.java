/*
 * Shows theaters as expandable groups whose children are FilmByCity sessions. The expandable
 * RecyclerView library tracks which groups are open and maps flat positions to a group and child
 * index. Group rows are inflated from item_theater and child rows from sessions_item, and each
 * child holder receives the parent's context and the session click listener given at construction.
 * The groups list is passed straight to the base class.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.ui.views.SessionViewHolder;
import com.garnolix.android.cmkpy.ui.views.TheaterViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TheatersSessionsAdapter extends ExpandableRecyclerViewAdapter<TheaterViewHolder, SessionViewHolder> {

    private SessionViewHolder.onClickListener onSessionClick;

    public TheatersSessionsAdapter(List<? extends ExpandableGroup> groups, SessionViewHolder.onClickListener onClickListener) {
        super(groups);
        onSessionClick = onClickListener;
    }


    @Override
    public TheaterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theater, parent, false);
        return new TheaterViewHolder(view);
    }

    @Override
    public SessionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sessions_item, parent, false);
        return new SessionViewHolder(view, parent.getContext(), onSessionClick);
    }

    @Override
    public void onBindChildViewHolder(SessionViewHolder holder, int flatPosition,
                               ExpandableGroup group, int childIndex) {

        // Every item in a group is assumed to be a FilmByCity, and the cast throws otherwise. The
        // whole item list is also passed so the holder can see the sibling sessions.
        final FilmByCity session = ((FilmByCity) group.getItems().get(childIndex));
        holder.bindViews(session, group.getItems());
    }

    @Override
    public void onBindGroupViewHolder(TheaterViewHolder holder, int flatPosition,
                               ExpandableGroup group) {
        // The theater name comes from the first session, so an empty group leaves the holder
        // showing whatever it last displayed.
        if (!group.getItems().isEmpty()) {
            holder.setTheaterName(group, (FilmByCity) group.getItems().get(0));
        }
    }
}
