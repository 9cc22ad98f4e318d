/*
 * Builds its content in code: a centered vertical column with a spinner above a white message
 * label, in a window with no title and a transparent background. setText changes only that label
 * and works before or while the dialog is shown.
 */
package com.garnolix.android.cmkpy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with a message under it.
 */
public class CinemarkProgressDialog extends Dialog {

    private final TextView mLabMessage;

    public CinemarkProgressDialog(Context context) {
        // Theme id 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public CinemarkProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp of padding on every side, e.g. 72 px at density 3.0.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mLabMessage = new TextView(context);
        mLabMessage.setGravity(Gravity.CENTER);
        mLabMessage.setTextColor(Color.WHITE);
        content.addView(mLabMessage);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setText(String message) {
        mLabMessage.setText(message);
    }
}
