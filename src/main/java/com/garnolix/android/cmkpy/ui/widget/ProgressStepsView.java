/*
 * Draws the whole stepper on a canvas from the step labels, the current step and the refund flag.
 * setInfo replaces the labels and requests a new layout and a redraw. setProgress and setRefund
 * only store their value, which shows at the next draw. The width is split into one equal cell per
 * step. Each circle, number and label is centered in its cell along a line joining the first and
 * last centers.
 */
package com.garnolix.android.cmkpy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garnolix.android.cmkpy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stepper of the purchase flow: one numbered circle per step with its label under it. Steps up to
 * the current one are filled; after a refund the current step is drawn in red.
 */
public class ProgressStepsView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int doneColor;
    private final int pendingColor;
    private List<String> steps = new ArrayList<>();
    private int progress;
    private boolean refund;

    public ProgressStepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        circlePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        doneColor = ContextCompat.getColor(context, R.color.colorPrimary);
        pendingColor = Color.LTGRAY;
    }

    /** The step labels, first step first. */
    public void setInfo(List<String> stepLabels) {
        steps = stepLabels;
        requestLayout();
        invalidate();
    }

    /** The current step, from 1; steps before it count as done. */
    public void setProgress(int step) {
        progress = step;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits 2 radii and three text heights between the paddings. With density and scaledDensity
        // 2 that is 40 + 66 = 106 px, plus padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 3 * textPaint.getTextSize());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) return;
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // The center sits one stroke width below the radius, so the circle outline is not cut at
        // the top.
        float cy = getPaddingTop() + radius + circlePaint.getStrokeWidth();
        circlePaint.setColor(pendingColor);
        canvas.drawLine(getPaddingLeft() + cell / 2, cy, getPaddingLeft() + cell * (count - 0.5f), cy, circlePaint);
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            // progress counts from 1. With progress 2, the steps at index 0 and 1 are filled, and
            // index 2 onward is drawn only as an outline.
            boolean done = i < progress;
            // When refund is set, the current step (index progress − 1) is red. With progress 0,
            // no index matches.
            int color = refund && i == progress - 1 ? Color.RED : done ? doneColor : pendingColor;
            circlePaint.setColor(done ? color : Color.WHITE);
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            circlePaint.setColor(color);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            textPaint.setColor(done ? Color.WHITE : pendingColor);
            // Moving the baseline by half of ascent plus descent centers the digit vertically in
            // the circle.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            textPaint.setColor(done ? color : Color.GRAY);
            canvas.drawText(steps.get(i), cx, cy + radius + 1.5f * textPaint.getTextSize(), textPaint);
        }
    }
}
