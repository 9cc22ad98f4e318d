package com.garnolix.android.cmkpy.ui.dialog;

/**
 * The dialog package's name for the shared base dialog in ui.fragments.base.
 */
public class BaseDialogFragment extends com.garnolix.android.cmkpy.ui.fragments.base.BaseDialogFragment {
}
