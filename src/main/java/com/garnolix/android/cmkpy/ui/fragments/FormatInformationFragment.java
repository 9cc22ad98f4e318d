/*
 * Shows one picture explaining a cinema format chosen by the caller. The format string is set by
 * newInstance, saved into the state Bundle and read back in onCreate, so it survives the fragment
 * being recreated. onCreateView inflates and binds the layout and logs a tagging event;
 * onViewCreated then picks an image name from the format and hands its picture URL to the
 * inherited imageLoader.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

/**
 * Use the {@link FormatInformationFragment#newInstance} factory method
 * to create an instance of this fragment.
 */
public class FormatInformationFragment extends BaseFragment {

  /**
   * Bundle key under which the selected format is kept between onSaveInstanceState and onCreate.
   */
  private static final String FORMAT_SELECTED = "format_selected_to_show";

  @BindView(R.id.img_information) ImageView mImgInformation;

  /**
   * Format code such as "3D", "XD", "PRE" or "DBOX"; may be null, in which case no image is
   * loaded.
   */
  private String formatSelected;

  public FormatInformationFragment() {
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment FormatInformationFragment.
   */
  public static FormatInformationFragment newInstance(String formatSelected) {

    FormatInformationFragment fragment = new FormatInformationFragment();
    // The value is set as a plain field, not as fragment arguments, so it is kept across
    // recreation only by the save and restore pair below.
    fragment.formatSelected = formatSelected;

    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On first creation the Bundle is null and the value set by newInstance is kept; after
    // recreation it is replaced by the saved one.
    if (savedInstanceState != null) {
      formatSelected = savedInstanceState.getString(FORMAT_SELECTED);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Save state to Bundle for restoring it later in onCreate()
    outState.putString(FORMAT_SELECTED, formatSelected);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_information, container, false);
    ButterKnife.bind(this, v);

    // Tagged once per view creation; with a null format Java string concatenation yields the text
    // "Horarios null".
    TagginUtil.screenTaggingFirebaseContent("button", "Horarios " + formatSelected,
        getContext());

    return v;
  }

  /**
   * Maps the format code to an image name and loads the picture returned by
   * Util.getPictureUrlNottifica for it into mImgInformation; for example "XD" gives
   * "infographics_xd".
   */
  private void loadText() {
    if (formatSelected != null) {
      String url = "";

      switch (formatSelected) {
        case "3D":
          url = "infographics_3d";
          break;
        case "XD":
          url = "infographics_xd";
          break;
        case "PRE":
          url = "infographics_premier";
          break;
        case "DBOX":
          url = "infographics_dbox";
          break;
        // Any other code keeps url at its initial value, and the load call below still runs with
        // it.
        default:
          break;
      }

      imageLoader.load(mImgInformation, Util.getPictureUrlNottifica(url));
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView has bound mImgInformation, which the load needs.
    loadText();
  }
}
