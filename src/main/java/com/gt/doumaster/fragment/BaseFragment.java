/*
 * Base for the app's fragments. A subclass names its layout in getContentView, and onCreateView
 * inflates it without attaching it and keeps the root. onActivityCreated then binds ButterKnife
 * fields to that root, stores the host as an AppCompatActivity and calls the onCreated hook, so
 * subclasses can use bound views and the activity there.
 */
package com.gt.doumaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Fragment父类，实现了部分方法
 */
public abstract class BaseFragment extends Fragment {
    public AppCompatActivity activity;
    private View rootView;

    public void replace(FragmentActivity activity, int layoutId) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(layoutId, this).commit();
    }

    public void onCreated(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentView(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The cast throws ClassCastException unless the host extends AppCompatActivity.
        activity = (AppCompatActivity) getActivity();
        onCreated();
    }

    public abstract int getContentView();
}
