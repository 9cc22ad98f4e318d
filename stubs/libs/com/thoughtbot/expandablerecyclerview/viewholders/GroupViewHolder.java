// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder: the header row of a group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /** Called when the group is bound expanded. */
    public void expand() {
    }

    /** Called when the group is bound collapsed. */
    public void collapse() {
    }
}
