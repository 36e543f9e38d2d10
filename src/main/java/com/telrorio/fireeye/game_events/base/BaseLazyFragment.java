/*
 * Fragment base that inflates its layout once, keeps it across view re-creation and binds views
 * with ButterKnife before calling initView. loadData is called from setUserVisibleHint on each
 * visibility change rather than from onActivityCreated, so subclasses decide there whether to load
 * by checking isCreated, isVisibleToUser and hasLoaded. onDestroyView clears isCreated and
 * hasLoaded, so a fragment whose view is rebuilt loads again.
 */
package com.telrorio.fireeye.game_events.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 带有懒加载的Fragment基类
 */
public abstract class BaseLazyFragment extends Fragment {

    View rootView = null;
    protected boolean hasLoaded = false;
    protected boolean isCreated = false;
    protected boolean isVisibleToUser = false;

    Unbinder unbinder;

    public abstract int setView();

    public abstract void initView();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only when none is cached, so returning to the fragment reuses the
        // same view tree and its state.
        if (rootView == null) {
            rootView = inflater.inflate(setView(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // Set after initView, so a loadData call made later sees views already bound.
        isCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent so it can be added again on the next
        // onCreateView.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        unbinder.unbind();
        isCreated = false;
        hasLoaded = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Called on every hint change, both true and false, and possibly before onCreateView;
        // subclasses must check isCreated and isVisibleToUser themselves before touching views.
        loadData();
    }

}
