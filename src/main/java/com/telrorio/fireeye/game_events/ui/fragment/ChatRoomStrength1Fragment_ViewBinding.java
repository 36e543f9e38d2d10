/*
 * Ties the fragment's rv field to the RecyclerView with id rv inside the source view, and unbind()
 * later drops that reference and the fragment.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorio.fireeye.R;

public class ChatRoomStrength1Fragment_ViewBinding implements Unbinder {
  private ChatRoomStrength1Fragment target;

  public ChatRoomStrength1Fragment_ViewBinding(ChatRoomStrength1Fragment target, View source) {
    this.target = target;

    // Throws if no view with that id exists or if it is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatRoomStrength1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
