/*
 * Binds the eight views of ChatRoomTalkFragment's layout to its fields by id, and clears them
 * again on unbind. Each lookup fails with an error naming the field if the view is missing or of
 * another type.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorio.fireeye.R;

public class ChatRoomTalkFragment_ViewBinding implements Unbinder {
	private ChatRoomTalkFragment target;

	/**
	 * source is the fragment's inflated root view; every id below must exist in that layout.
	 */
	public ChatRoomTalkFragment_ViewBinding(ChatRoomTalkFragment target, View source) {
		this.target = target;

		target.tvWillStart = Utils.findRequiredViewAsType(source, R.id.tv_will_start, "field 'tvWillStart'", TextView.class);
		target.rvTalk = Utils.findRequiredViewAsType(source, R.id.rv_talk, "field 'rvTalk'", RecyclerView.class);
		target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
		target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
		target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
		target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
		target.btnSendMsg = Utils.findRequiredViewAsType(source, R.id.btn_send_msg, "field 'btnSendMsg'", Button.class);
		target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
	}

	@Override
	public void unbind() {
		ChatRoomTalkFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so a second unbind hits the check above and throws.
		this.target = null;

		target.tvWillStart = null;
		target.rvTalk = null;
		target.llTop = null;
		target.llBottom = null;
		target.llHot = null;
		target.rlRoot = null;
		target.btnSendMsg = null;
		target.etMsg = null;
	}
}
