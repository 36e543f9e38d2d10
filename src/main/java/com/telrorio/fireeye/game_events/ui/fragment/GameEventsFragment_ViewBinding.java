/*
 * Connects GameEventsFragment's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telrorio.fireeye.R;

public class GameEventsFragment_ViewBinding implements Unbinder {
    private GameEventsFragment target;

    public GameEventsFragment_ViewBinding(GameEventsFragment target, View source) {
        this.target = target;

        // The lookup throws when the id is absent from source, and the message names the field.
        target.tlTop = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tlTop'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        GameEventsFragment target = this.target;
        // A second unbind throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTop = null;
        target.vp = null;
        target.line = null;
    }
}
