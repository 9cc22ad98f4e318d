package com.garnolix.android.cmkpy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Quantity picker: a "-" button, the quantity and a "+" button. A tap moves the quantity by one
 * within [minQuantity, maxQuantity] and tells the listener; setQuantity only shows a quantity set from
 * code (the lists call it when they bind a row, before they set that row's listener).
 */
public class QuantityView extends LinearLayout {

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        void onLimitReached();
    }

    private final android.widget.TextView mButtonRemove;
    private final android.widget.TextView mTextViewQuantity;
    private final android.widget.TextView mButtonAdd;
    private int quantity;
    private int minQuantity = 0;
    private int maxQuantity = Integer.MAX_VALUE;
    private OnQuantityChangeListener onQuantityChangeListener;

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mButtonRemove = addPart("\u2212");
        mTextViewQuantity = addPart(String.valueOf(quantity));
        mButtonAdd = addPart("+");
        mButtonRemove.setOnClickListener(v -> onTap(quantity - 1));
        mButtonAdd.setOnClickListener(v -> onTap(quantity + 1));
    }

    private android.widget.TextView addPart(String text) {
        android.widget.TextView part = new android.widget.TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        part.setPadding(padding, padding / 2, padding, padding / 2);
        part.setGravity(Gravity.CENTER);
        part.setText(text);
        addView(part);
        return part;
    }

    private void onTap(int newQuantity) {
        if (newQuantity < minQuantity || newQuantity > maxQuantity) {
            if (onQuantityChangeListener != null) onQuantityChangeListener.onLimitReached();
            return;
        }
        int oldQuantity = quantity;
        quantity = newQuantity;
        mTextViewQuantity.setText(String.valueOf(quantity));
        setButtonEnabled(mButtonRemove, quantity > minQuantity);
        setButtonEnabled(mButtonAdd, quantity < maxQuantity);
        if (onQuantityChangeListener != null) onQuantityChangeListener.onQuantityChanged(oldQuantity, quantity, false);
    }

    private static void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.3f);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int newQuantity) {
        quantity = newQuantity;
        mTextViewQuantity.setText(String.valueOf(quantity));
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public OnQuantityChangeListener getOnQuantityChangeListener() {
        return onQuantityChangeListener;
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
    }

    /** Disables "-" when the quantity is at the minimum. */
    public void checkMini() {
        if (quantity <= minQuantity) setButtonEnabled(mButtonRemove, false);
    }

    /** Disables "+" when the quantity is at the maximum. */
    public void checkMax() {
        if (quantity >= maxQuantity) setButtonEnabled(mButtonAdd, false);
    }

    public void enableButtons() {
        setButtonEnabled(mButtonRemove, true);
        setButtonEnabled(mButtonAdd, true);
    }

    public void disableButtons() {
        setButtonEnabled(mButtonRemove, false);
        setButtonEnabled(mButtonAdd, false);
    }

    /** Disables "+" whatever the quantity. */
    public void disableMaxButtons() {
        setButtonEnabled(mButtonAdd, false);
    }
}
