/*
 * Sets the fragment's rv field from the RecyclerView with id rv under the source view; unbind()
 * clears that field and the held fragment so neither outlives the view.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorio.fireeye.R;

public class ChatroomGameSituationFragment_ViewBinding implements Unbinder {
  private ChatroomGameSituationFragment target;

  public ChatroomGameSituationFragment_ViewBinding(ChatroomGameSituationFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatroomGameSituationFragment target = this.target;
    // target is nulled on the first unbind(), so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
