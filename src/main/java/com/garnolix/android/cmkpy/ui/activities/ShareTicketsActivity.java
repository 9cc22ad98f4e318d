/*
 * Ticket-sharing screen that builds its email fields at runtime and checks them when the tickets
 * label is tapped. onCreate sets the toolbar title, binds the annotated views through ButterKnife
 * and then adds two blank email fields; each tap on the add label appends one more. The panel
 * fields are null until the bind call, so initViews has to run after it.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.ui.widget.CustomFontEditText;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

public class ShareTicketsActivity extends NewBaseActivity {

    /**
     * Every child of this panel is treated as a CustomFontEditText, because hasMails casts each
     * one to that type; adding any other view type here would make that cast fail.
     */
    @BindView(R.id.panel_mails)
    LinearLayout mPanelEmails;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;

    @BindView(R.id.lab_title_film)
    TextView mLabTitleFilm;
    @BindView(R.id.lab_title_code)
    TextView mLabTitle;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_total)
    TextView mLabTotal;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_share_ticket;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_share_ticket));
        // Must come before initViews, which adds children to mPanelEmails and needs that field
        // already bound.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({
            R.id.lab_add})
    void addMoreEmail() {
        addNewEmail();
    }

    private void initViews() {
        // The form starts with two empty email fields.
        int maxSize = 2;
        for (int i = 0; i < maxSize; i++) {
            addNewEmail();
        }
    }

    /**
     * Walks the panel in order and keeps only non-empty entries that pass Util.isValidEmail,
     * dropping the rest silently; for example, one valid address, one invalid one and one blank
     * field give a list of size one.
     */
    private ArrayList<String> hasMails() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mPanelEmails.getChildCount(); i++) {
            CustomFontEditText editText = ((CustomFontEditText) mPanelEmails.getChildAt(i));
            if (!editText.getText().toString().equals("")) {
                if (Util.isValidEmail(editText.getText().toString())) {
                    result.add(editText.getText().toString());
                }
            }
        }
        return result;
    }

    @OnClick({
            R.id.lab_tickets})
    void onShareClick() {
        // The warning toast appears only when no field holds a valid address.
        if (hasMails().size() <= 0) {
            Toast.makeText(this, getString(R.string.msg_valid_email), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call appends one field at the end of mPanelEmails, white text with a gray hint, and
     * text size 15 in scaled pixels, the unit setTextSize uses by default.
     */
    private void addNewEmail() {
        CustomFontEditText editText = new CustomFontEditText(this);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(getResources().getColor(R.color.gray_login));
        editText.setHint(getString(R.string.lab_email));
        editText.setTextSize(15);
        mPanelEmails.addView(editText);
    }
}
