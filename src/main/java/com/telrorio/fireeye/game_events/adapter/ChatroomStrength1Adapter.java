/*
 * Draws paired strength bars for two teams, one row per DatasBean. Each row shows a title, each
 * team's label, and two bars whose widths split a fixed total width by the ratio of the two teams'
 * values. Both bars play opposite scale animations every time the row is bound.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.GameStrength1Bean;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.main.App;

import java.util.List;

public class ChatroomStrength1Adapter extends BaseQuickAdapter<GameStrength1Bean.DatasBean, BaseViewHolder> {
    /**
     * Total pixel width shared by the two bars in a row, fixed when the adapter is built.
     */
    private int v_width;
    public ChatroomStrength1Adapter(int layoutResId, @Nullable List<GameStrength1Bean.DatasBean> data) {
        super(layoutResId, data);

        // Screen width minus 35dp. For example, on a 1080px screen where 35dp converts to 105px,
        // v_width is 975.
        WindowManager wm = (WindowManager)App.Companion.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int  screenWidth=wm.getDefaultDisplay().getWidth();
        v_width= screenWidth- DisplayUtil.dip2px(App.Companion.getInstance(),35.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameStrength1Bean.DatasBean item) {

        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_team1_key,item.getTeamAInfo().getData2());
        helper.setText(R.id.tv_team2_key,item.getTeamBInfo().getData2());
        View v_team1_value=helper.getView(R.id.v_team1_value);
        View v_team2_value=helper.getView(R.id.v_team2_value);
        // Each bar's width is its team's value divided by the sum of both values, times v_width,
        // and the result is truncated to int.
        v_team1_value.getLayoutParams().width=(int)(item.getTeamAInfo().getData()/(item.getTeamAInfo().getData()+item.getTeamBInfo().getData())*v_width);
        v_team2_value.getLayoutParams().width=(int)(item.getTeamBInfo().getData()/(item.getTeamAInfo().getData()+item.getTeamBInfo().getData())*v_width);

        // Both animations start again on every bind, including when a recycled row is rebound.
        v_team1_value.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_scale_left_to_right));
        v_team2_value.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ani_scale_right_to_left));

    }
}
