/*
 * Implements a swipe-to-reveal delete button as an ItemTouchHelper callback whose swipe never
 * completes, using fields shared across callbacks to hold the row open. onChildDraw installs a
 * chain of touch listeners on the RecyclerView. A release past the button width marks the button
 * shown and makes rows unclickable. The next touch down arms a listener that, on release, draws
 * the row closed, restores clicks and fires the action if the release point lies in the last drawn
 * button. drawButton records that rectangle only while the button is shown, and
 * convertToAbsoluteDirection keeps the helper from dismissing the row.
 */
package com.garnolix.android.cmkpy.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;

/**
 * Swiping a row to the left reveals a delete button behind it; the row stays open, and tapping
 * the button calls actions.onRightClicked(position). Any other tap closes the row. The button is
 * painted by onDraw, which the list's item decoration calls.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    /**
     * Width in dp, turned into pixels in the constructor, e.g. 100 dp at density 2.0 gives 200 px.
     */
    private static final float BUTTON_WIDTH_DP = 100;

    private final SwipeControllerActions actions;
    private final Context context;
    private final float buttonWidth;
    /**
     * Set by the touch listener on release or cancel; convertToAbsoluteDirection reads it to stop
     * the helper from finishing the swipe.
     */
    private boolean swipeBack = false;
    /**
     * True from the release that opens the row until the release that closes it; it pins the row
     * open in onChildDraw.
     */
    private boolean buttonShown = false;
    /**
     * Hit area of the button, kept only while it is shown so a tap is tested against what is on
     * screen.
     */
    private RectF buttonInstance = null;
    /**
     * Row whose button onDraw paints; cleared when the row closes.
     */
    private RecyclerView.ViewHolder currentItemViewHolder = null;

    public SwipeController(SwipeControllerActions actions, Context context) {
        this.actions = actions;
        this.context = context;
        this.buttonWidth = BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag directions and only LEFT for swiping, so right swipes and reordering never
        // start.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** While the button is shown the swipe is taken back, so the row never leaves the list. */
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 reports no swipe direction, so the helper springs the row back instead of
        // removing it; swipeBack stays set only while the button is shown, so later calls keep
        // blocking the swipe.
        if (swipeBack) {
            swipeBack = buttonShown;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShown) {
                // dX is negative for a left swipe, so the row is held at least buttonWidth to the
                // left, e.g. with a 200 px button a drag to -50 is drawn at -200.
                dX = Math.min(dX, -buttonWidth);
            } else {
                // Called on every frame before the button shows, so each call replaces the
                // listener and the closure always holds the latest dX.
                setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Remembered after drawing so onDraw paints the button behind the row last moved.
        currentItemViewHolder = viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                                  final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
            // Only a release with the row dragged further than the button width opens it; a
            // shorter swipe sets swipeBack and the row springs back closed.
            if (swipeBack && dX < -buttonWidth) {
                buttonShown = true;
                // Rows stop taking clicks while the row is open, so the tap that closes it does
                // not also select a row.
                setItemsClickable(recyclerView, false);
                recyclerView.setOnTouchListener((view, down) -> {
                    if (down.getAction() == MotionEvent.ACTION_DOWN) {
                        // A touch down only arms the close handler, so closing and the button hit
                        // test both use the release point.
                        setTouchUpListener(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive);
                    }
                    return false;
                });
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchUpListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                                    final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Drawing with dX 0 puts the open row back in its place.
                SwipeController.super.onChildDraw(c, recyclerView, viewHolder, 0F, dY, actionState, isCurrentlyActive);
                // Replaced by a listener that does nothing; the next swipe installs a new chain
                // through onChildDraw.
                recyclerView.setOnTouchListener((view, e) -> false);
                setItemsClickable(recyclerView, true);
                swipeBack = false;
                // buttonInstance is set only when drawButton ran while the button was shown, so a
                // release elsewhere just closes the row without calling the action.
                if (buttonInstance != null && buttonInstance.contains(event.getX(), event.getY())) {
                    actions.onRightClicked(viewHolder.getAdapterPosition());
                }
                buttonShown = false;
                currentItemViewHolder = null;
            }
            return false;
        });
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    public void onDraw(Canvas c) {
        if (currentItemViewHolder != null) {
            drawButton(c, currentItemViewHolder);
        }
    }

    private void drawButton(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        // Covers the rightmost buttonWidth pixels over the row's full height, the strip uncovered
        // when the row is held at -buttonWidth.
        RectF button = new RectF(itemView.getRight() - buttonWidth, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        c.drawRect(button, paint);

        paint.setColor(Color.WHITE);
        // 16 sp in pixels through scaledDensity, so the label follows the user's font size
        // setting.
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent from centerY places the
        // baseline such that the text is centred vertically.
        c.drawText(context.getString(R.string.delete), button.centerX(),
                button.centerY() - (paint.descent() + paint.ascent()) / 2, paint);

        // While the button is not shown it is painted but leaves no hit area.
        buttonInstance = buttonShown ? button : null;
    }
}
