/*
 * Inflates the shared scene layout, binds its message label and shows the string resource returned
 * by getMessage, which subclasses override to change the page text. The binding made in
 * onCreateView is released in onDestroyView.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.views.TextView;

/**
 * First page of the welcome tutorial. The other pages extend it and only change the message.
 */
public class SceneOneFragment extends Fragment {

    @BindView(R.id.lab_message)
    TextView mLabMessage;

    private Unbinder mUnbinder;

    protected int getMessage() {
        return R.string.welcome_scene_one;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mLabMessage.setText(getMessage());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the view is gone. onCreateView binds them again
        // when the view is recreated.
        mUnbinder.unbind();
    }
}
