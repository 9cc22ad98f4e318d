// Stand-in for mutualmobile cardstack's CardStackAdapter: supplies the cards of a CardStackLayout.
package com.mutualmobile.cardstack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardStackAdapter {

    private final Context context;

    public CardStackAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getCount();

    public abstract View createView(int position, ViewGroup container);
}
