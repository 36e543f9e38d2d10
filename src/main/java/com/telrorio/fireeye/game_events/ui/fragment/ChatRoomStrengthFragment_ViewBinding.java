/*
 * Connects the fragment's recyclerView and refreshLayout fields to views inside the given root
 * view, and clears those fields again on unbind.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrorio.fireeye.R;

public class ChatRoomStrengthFragment_ViewBinding implements Unbinder {
  private ChatRoomStrengthFragment target;

  public ChatRoomStrengthFragment_ViewBinding(ChatRoomStrengthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.fejj.hyjj.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatRoomStrengthFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
