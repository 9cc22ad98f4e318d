package com.garnolix.android.cmkpy.testing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a list out on a phone-sized area so that its rows exist, as on a screen. */
public final class RecyclerRows {

    private RecyclerRows() {
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
