/*
 * Binds one match row of a list: start time, team names, logos and score always, then the rest by
 * status. Status 1 shows the live section: a frame animation that runs or stops on a static flag
 * in LOLGameEventsFragment, kill counts, a BO label, a round label, up to five pick avatars per
 * team and the elapsed game time. Status 0 and 2 hide that section and stop the animation; any
 * other status runs none of the branches, so the row keeps the colours and visibility its recycled
 * view already had. The class also keeps a sparse array of countdown timers, which cancelAllTimers
 * cancels, and a helper that formats milliseconds.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.GetGameMathsBean;
import com.telrorio.fireeye.game_events.ui.fragment.LOLGameEventsFragment;
import com.telrorio.fireeye.game_events.utils.Utils;
import com.telrorio.fireeye.game_events.utils.ViewUtils;

import java.util.List;

/**
 * 赛事列表的适配器
 */
public class GameEventsAdapter extends BaseQuickAdapter<GetGameMathsBean.MatchInfosBean, BaseViewHolder> {

    /**
     * Timers keyed by int; cancelAllTimers walks it by index.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Hands the row layout and list to the base adapter; no other state is set up here.
     */
    public GameEventsAdapter(int layoutResId, List<GetGameMathsBean.MatchInfosBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called by the base adapter each time a row is bound; views are reused, so each branch must
     * reset whatever another match may have set.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetGameMathsBean.MatchInfosBean data) {

        LinearLayout ll_gaming = baseViewHolder.getView(R.id.ll_gaming);
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        TextView tv_state = baseViewHolder.getView(R.id.tv_state);
        ImageView iv_gaming = baseViewHolder.getView(R.id.iv_gaming);
        TextView tv_game_time = baseViewHolder.getView(R.id.tv_game_time);

        tv_time.setText(Utils.getDateToString(data.getStartTime(), "HH:mm"));
        baseViewHolder.setText(R.id.tv_team1, data.getTeamAName());
        baseViewHolder.setText(R.id.tv_team2, data.getTeamBName());
        // Joined as "A - B", e.g. scores 2 and 1 give "2 - 1".
        baseViewHolder.setText(R.id.tv_score, data.getTeamAScore() + " - " + data.getTeamBScore());

        ImageView iv_team1 = baseViewHolder.getView(R.id.iv_team1);
        ViewUtils.loadImage(mContext, iv_team1, data.getTeamALogo());

        ImageView iv_team2 = baseViewHolder.getView(R.id.iv_team2);
        ViewUtils.loadImage(mContext, iv_team2, data.getTeamBLogo());

        if (data.getStatus() == 1) {// 比赛进行中
            ll_gaming.setVisibility(View.VISIBLE);
            tv_time.setTextColor(Color.parseColor("#E10000"));
            tv_state.setTextColor(Color.parseColor("#E10000"));
            tv_state.setText("进行中");
            // The cast needs the layout to give iv_gaming an animation-list background; any other
            // drawable throws ClassCastException here.
            AnimationDrawable liveAnimation = (AnimationDrawable) iv_gaming.getBackground();
            iv_gaming.setVisibility(View.VISIBLE);
            // Starting only when not running avoids restarting the frames on every rebind; when
            // stopping, frame 0 is selected first so the idle icon rests on the first frame.
            if (LOLGameEventsFragment.isStartAni) {
                if (!liveAnimation.isRunning()) {
                    liveAnimation.start();
                }
            } else {
                if (liveAnimation.isRunning()) {
                    liveAnimation.selectDrawable(0);
                    liveAnimation.stop();
                }
            }
            // e.g. a bo of 3 shows "BO3".
            baseViewHolder.setText(R.id.tv_game_round_total, "BO" + data.getBo());

            // With no bp data the kill counts, round text and game time are cleared and the hero
            // images reset, so a recycled row shows nothing of the match it held before.
            if (data.getBpVo() == null) {
                for (int id : new int[]{R.id.tv_team1_kill, R.id.tv_team2_kill, R.id.tv_game_round, R.id.tv_game_time}) {
                    baseViewHolder.setText(id, "");
                }
                for (int id : new int[]{R.id.iv_hero1, R.id.iv_hero2, R.id.iv_hero3, R.id.iv_hero4, R.id.iv_hero5,
                        R.id.iv_hero6, R.id.iv_hero7, R.id.iv_hero8, R.id.iv_hero9, R.id.iv_hero10}) {
                    ((ImageView) baseViewHolder.getView(id)).setImageResource(R.drawable.default_iv_bg);
                }
                // Returning here skips the round label, the picks and the game time; the status,
                // colours and animation set above stay.
                return;
            }
            // Both team objects are assumed non-null once bpVo exists; appending "" passes a
            // CharSequence, since the holder's int overload of setText treats the int as a string
            // resource id.
            baseViewHolder.setText(R.id.tv_team1_kill, data.getBpVo().getTeamA().getKillCount() + "");
            baseViewHolder.setText(R.id.tv_team2_kill, data.getBpVo().getTeamB().getKillCount() + "");

            //第几局描述
            String roundText = "";
            // Numbers 1 to 7 get a label; any other number keeps the empty string, which clears a
            // label left by a recycled row.
            switch (data.getBpVo().getNumber()) {
                case 1:
                    roundText = "第一局";
                    break;
                case 2:
                    roundText = "第二局";
                    break;
                case 3:
                    roundText = "第三局";
                    break;
                case 4:
                    roundText = "第四局";
                    break;
                case 5:
                    roundText = "第五局";
                    break;
                case 6:
                    roundText = "第六局";
                    break;
                case 7:
                    roundText = "第七局";
                    break;
                default:
                    break;
            }
            baseViewHolder.setText(R.id.tv_game_round, roundText);

            // 先重置英雄头像为默认图
            ((ImageView) baseViewHolder.getView(R.id.iv_hero1)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero2)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero3)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero4)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero5)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero6)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero7)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero8)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero9)).setImageResource(R.drawable.default_iv_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_hero10)).setImageResource(R.drawable.default_iv_bg);

            // Only five slots per side, so the count is capped: 7 picks load 5; 3 picks fill slots
            // 1 to 3 while 4 and 5 keep the default image set just above.
            int team1Count = data.getBpVo().getTeamA().getPickList().size() > 5 ? 5 : data.getBpVo().getTeamA().getPickList().size();
            for (int i = 0; i < team1Count; i++) {
                GetGameMathsBean.MatchInfosBean.BpVoBean.TeamABean.PickListBean pickListBean = data.getBpVo().getTeamA().getPickList().get(i);
                switch (i) {
                    case 0:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero1), pickListBean.getAvatar());
                        break;
                    case 1:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero2), pickListBean.getAvatar());
                        break;
                    case 2:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero3), pickListBean.getAvatar());
                        break;
                    case 3:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero4), pickListBean.getAvatar());
                        break;
                    case 4:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero5), pickListBean.getAvatar());
                        break;
                }
            }

            // Same cap for team B, whose picks go into slots 6 to 10.
            int team2Count = data.getBpVo().getTeamB().getPickList().size() > 5 ? 5 : data.getBpVo().getTeamB().getPickList().size();
            for (int i = 0; i < team2Count; i++) {
                GetGameMathsBean.MatchInfosBean.BpVoBean.TeamBBean.PickListBeanX pickListBeanX = data.getBpVo().getTeamB().getPickList().get(i);
                switch (i) {
                    case 0:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero6), pickListBeanX.getAvatar());
                        break;
                    case 1:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero7), pickListBeanX.getAvatar());
                        break;
                    case 2:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero8), pickListBeanX.getAvatar());
                        break;
                    case 3:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero9), pickListBeanX.getAvatar());
                        break;
                    case 4:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_hero10), pickListBeanX.getAvatar());
                        break;
                }
            }

            // Game time is split as seconds: 754 gives 12 and 34, shown "12:34"; 65 gives "01:05".
            // Past 99 minutes the minutes show three digits.
            int minutes = (int) (data.getGameTime() / 60);
            int seconds = (int) (data.getGameTime() % 60);
            String gameTime = "";
            if (minutes < 10) {
                gameTime = gameTime + "0" + minutes + ":";
            } else {
                gameTime = gameTime + minutes + ":";
            }
            if (seconds < 10) {
                gameTime = gameTime + "0" + seconds;
            } else {
                gameTime = gameTime + seconds;
            }
            tv_game_time.setText(gameTime);

        } else if (data.getStatus() == 0) {// 比赛未开始
            // Not started: the live section is removed from layout and the clock text turns grey.
            ll_gaming.setVisibility(View.GONE);
            tv_time.setTextColor(Color.parseColor("#848494"));
            tv_state.setTextColor(Color.parseColor("#848494"));
            tv_state.setText("未开始");
            // Stopped on frame 0 so a row rebound from a live match does not keep animating.
            AnimationDrawable liveAnimation = (AnimationDrawable) iv_gaming.getBackground();
            if (liveAnimation.isRunning()) {
                liveAnimation.selectDrawable(0);
                liveAnimation.stop();
            }
            // INVISIBLE keeps the icon's space, so row alignment matches live rows.
            iv_gaming.setVisibility(View.INVISIBLE);
        } else if (data.getStatus() == 2) {// 比赛已结束
            // Ended is handled like not started, differing only in the state label.
            ll_gaming.setVisibility(View.GONE);
            tv_time.setTextColor(Color.parseColor("#848494"));
            tv_state.setTextColor(Color.parseColor("#848494"));
            tv_state.setText("已结束");
            AnimationDrawable liveAnimation = (AnimationDrawable) iv_gaming.getBackground();
            if (liveAnimation.isRunning()) {
                liveAnimation.selectDrawable(0);
                liveAnimation.stop();
            }
            iv_gaming.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // Guards the map before iterating it.
        if (countDownMap == null) {
            return;
        }
        // Each timer is reached through keyAt(i); a null entry is skipped, and cancelled timers
        // stay in the map.
        int count = countDownMap.size();
        for (int i = 0; i < count; i++) {
            CountDownTimer timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * RecyclerView下的每一行数据组成的ViewHolder
     */
    class ViewHolder extends BaseViewHolder {
        /**
         * Timer slot a row holder can carry; the constructor only passes the view to
         * BaseViewHolder.
         */
        public CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);

        }
    }

    /**
     * 时间格式转换成字符串
     *
     * @param time milliseconds
     * @return mm'ss'' time format
     */
    public String getStringTime(long time) {
        // Negative input gives an empty string.
        if (time < 0) {
            return "";
        }
        int seconds, minute;
        // e.g. 125000 ms: 125000 / 60000 = 2 minutes, (125000 % 60000) / 1000 = 5 seconds, giving
        // "02'05''".
        minute = (int) (time / (1000 * 60));
        // The remainder is below 60000, so casting before dividing by 1000 loses nothing.
        seconds = (int) (time % (1000 * 60)) / 1000;
        String stringTime = "";
        if (minute < 10) {
            stringTime = stringTime + "0" + minute + "'";
        } else {
            stringTime = stringTime + minute + "'";
        }
        if (seconds < 10) {
            stringTime = stringTime + "0" + seconds + "''";
        } else {
            stringTime = stringTime + seconds + "''";
        }
        return stringTime;
    }
}
