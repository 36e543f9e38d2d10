/*
 * Assigns the fragment's recyclerView, refreshLayout and ivShare fields from views found by id in
 * the source view, failing if any is missing, and sets them back to null in unbind.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telrorio.fireeye.R;

public class LOLGameEventsFragment_ViewBinding implements Unbinder {
  private LOLGameEventsFragment target;

  public LOLGameEventsFragment_ViewBinding(LOLGameEventsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.fejj.hyjj.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    LOLGameEventsFragment target = this.target;
    // unbind nulls target after its first run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivShare = null;
  }
}
