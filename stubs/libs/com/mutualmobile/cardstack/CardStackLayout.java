// Stand-in for mutualmobile cardstack's CardStackLayout: stacks the adapter's cards, each shifted down; a tap brings one to the front.
package com.mutualmobile.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CardStackLayout extends FrameLayout {

    private static final int CARD_GAP_DP = 60;

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CardStackAdapter adapter) {
        removeAllViews();
        int gap = (int) (CARD_GAP_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View card = adapter.createView(i, this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = i * gap;
            card.setOnClickListener(View::bringToFront);
            addView(card, params);
        }
    }

    public void removeAdapter() {
        removeAllViews();
    }
}
