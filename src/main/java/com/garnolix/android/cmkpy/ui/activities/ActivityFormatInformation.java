/*
 * Displays an explanation and an icon for one screening-room format. The format code arrives as an
 * intent extra and is read in onCreate. loadText maps it to a string resource and a drawable,
 * renders the string as HTML and loads the drawable through the inherited image loader.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.Util;

public class ActivityFormatInformation extends NewBaseActivity {

    public static final String PARAM_FORMAT_SELECTED = "format_selected_toshow";
    private String mFormatSelected;


    @BindView(R.id.lab_information)
    TextView mLabDescription;

    @BindView(R.id.img_format)
    ImageView mImgFormat;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.titles_formats));
        // The activity must be started with a non-null PARAM_FORMAT_SELECTED extra: getExtras() is
        // used without a check, and switching on a null string throws.
        mFormatSelected = getIntent().getExtras().getString(PARAM_FORMAT_SELECTED);
        loadText();
    }

    private void loadText() {
        String description = "";
        int idRes = 0;
        // Matching is exact and case-sensitive, so a code such as xd, or any other unlisted value,
        // leaves description empty and idRes at 0.
        switch (mFormatSelected) {
            case "3D":
                description = getString(R.string.info_tresd);
                idRes = R.drawable.ic_sala_reald3d;
                break;
            case "PRE":
                description = getString(R.string.info_premier);
                idRes = R.drawable.ic_sala_premier;
                break;
            case "XD":
                description = getString(R.string.infor_xd);
                idRes = R.drawable.ic_sala_xd;
                break;
            case "DBOX":
                description = getString(R.string.info_dbox);
                idRes = R.drawable.ic_sala_dbox;
                break;
            case "BIS":
                description = getString(R.string.info_bistro);
                idRes = R.drawable.ic_sala_bistro;
                break;
        }
        // Descriptions go through fromHtml, so the string resources may carry HTML markup.
        mLabDescription.setText(Util.fromHtml(description));
        imageLoader.load(mImgFormat, idRes);
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_format_information;
    }
}
