/*
 * Binds each row to the same fixed date, team names, score and match name; the item string passed
 * in is never read, so every row looks identical.
 */
package com.telrorio.fireeye.game_events.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;

import java.util.List;

public class TeamPKAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeamPKAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_time,"2019/08/29");
        helper.setText(R.id.tv_team1,"EDG");
        helper.setText(R.id.tv_team2,"RNG");
        helper.setText(R.id.tv_score,"2 - 3");
        helper.setText(R.id.tv_match_name,"LOL洲际系列赛亚洲半决赛");
    }
}
