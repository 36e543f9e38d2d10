package com.telrorio.fireeye.game_events.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Subclasses give the layout id, view setup and data load. loadData runs after initView, once the
 * activity is created.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView = null;
    Unbinder unbinder;

    public abstract int setView();

    public abstract void initView();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept after the view is destroyed and is reused on the next
        // onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(setView(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent (if the fragment manager has not done so)
        // so it can be returned again without an already-has-parent error.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

}
