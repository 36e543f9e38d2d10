/*
 * Shows a list of strings, putting each one into the tv_hot_text view of the row layout the caller
 * passes to the constructor.
 */
package com.telrorio.fireeye.game_events.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;

import java.util.List;

public class ChatRoomHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatRoomHotAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_hot_text,item);


    }
}
