/*
 * Lists the available live streams in a dialog, showing each LiveVideoBean's name in the tv_live
 * view of the caller-supplied row layout.
 */
package com.telrorio.fireeye.game_events.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.GamingTopDto;

import java.util.List;

public class DialogSelectLiveAdapter extends BaseQuickAdapter<GamingTopDto.LiveVideoBean, BaseViewHolder> {
    public DialogSelectLiveAdapter(int layoutResId, @Nullable List<GamingTopDto.LiveVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GamingTopDto.LiveVideoBean item) {

        helper.setText(R.id.tv_live,item.getName());


    }
}
