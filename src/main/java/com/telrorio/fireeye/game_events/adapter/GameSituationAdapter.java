/*
 * Binds one game summary to a list row: team names, scores, logos, a round label, ten hero avatar
 * slots and a status area. Hero slots are reset to a default image on every bind and then filled
 * from each team's pick list, so a recycled row never keeps avatars from its previous item. The
 * status field selects between two layouts of the same row: finished games show a winner badge and
 * a formatted game duration, while any other status shows a looping live animation and hides the
 * duration.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.GameSaiKuangDto;
import com.telrorio.fireeye.game_events.utils.ViewUtils;

import java.util.List;

public class GameSituationAdapter extends BaseQuickAdapter<GameSaiKuangDto, BaseViewHolder> {

    public GameSituationAdapter(int layoutResId, @Nullable List<GameSaiKuangDto> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameSaiKuangDto item) {
        helper.setText(R.id.tv_tema1_name, item.getTeamAName());
        helper.setText(R.id.tv_tema2_name, item.getTeamBName());

        String roundText = "";
        // Numbers 1 to 7 map to a fixed ordinal label; any other number, including 0, leaves the
        // round label empty.
        switch (item.getNumber()) {
            case 1:
                roundText = "第一场";
                break;
            case 2:
                roundText = "第二场";
                break;
            case 3:
                roundText = "第三场";
                break;
            case 4:
                roundText = "第四场";
                break;
            case 5:
                roundText = "第五场";
                break;
            case 6:
                roundText = "第六场";
                break;
            case 7:
                roundText = "第七场";
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_game_round_total, roundText);
        // Concatenation turns the score into a String, so it is shown as text rather than going to
        // a setText overload that takes a resource id.
        helper.setText(R.id.tv_team1_kill, item.getTeamAScore() + "");
        helper.setText(R.id.tv_team2_kill, item.getTeamBScore() + "");

        // Logos are loaded on every bind, so a recycled holder gets the current item's images.
        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_team1), item.getTeamALogo());
        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_team2), item.getTeamBLogo());

        ImageView teamaImageView = helper.getView(R.id.iv_team1_win);
        ImageView teambImageView = helper.getView(R.id.iv_team2_win);
        ImageView gamingImageView = helper.getView(R.id.iv_gaming);
        TextView gameTimeTextView = helper.getView(R.id.tv_game_time);

        // All ten slots are reset first because a pick list may be null or shorter than five, and
        // without the reset a recycled holder would still show the previous item's avatars in the
        // unfilled slots.
        ImageView iv_hero1 = helper.getView(R.id.iv_hero1);
        iv_hero1.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero2 = helper.getView(R.id.iv_hero2);
        iv_hero2.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero3 = helper.getView(R.id.iv_hero3);
        iv_hero3.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero4 = helper.getView(R.id.iv_hero4);
        iv_hero4.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero5 = helper.getView(R.id.iv_hero5);
        iv_hero5.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero6 = helper.getView(R.id.iv_hero6);
        iv_hero6.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero7 = helper.getView(R.id.iv_hero7);
        iv_hero7.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero8 = helper.getView(R.id.iv_hero8);
        iv_hero8.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero9 = helper.getView(R.id.iv_hero9);
        iv_hero9.setImageResource(R.drawable.default_iv_bg);
        ImageView iv_hero10 = helper.getView(R.id.iv_hero10);
        iv_hero10.setImageResource(R.drawable.default_iv_bg);

        // Team A's picks fill slots 1 to 5 by list index; entries past index 4 are skipped, and a
        // null list leaves all five at the default image.
        if (item.getPickAList() != null) {
            int count = item.getPickAList().size();
            for (int j = 0; j < count; j++) {
                GameSaiKuangDto.PickAListBean pickAListBean = item.getPickAList().get(j);
                switch (j) {
                    case 0:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero1), pickAListBean.getAvatar());
                        break;
                    case 1:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero2), pickAListBean.getAvatar());
                        break;
                    case 2:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero3), pickAListBean.getAvatar());
                        break;
                    case 3:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero4), pickAListBean.getAvatar());
                        break;
                    case 4:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero5), pickAListBean.getAvatar());
                        break;
                    default:
                        break;
                }
            }
        }
        // Team B's picks fill slots 6 to 10 in the same way, so index 0 goes to slot 6 and index 4
        // to slot 10.
        if (item.getPickBList() != null) {
            int count = item.getPickBList().size();
            for (int j = 0; j < count; j++) {
                GameSaiKuangDto.PickBListBean pickBListBean = item.getPickBList().get(j);
                switch (j) {
                    case 0:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero6), pickBListBean.getAvatar());
                        break;
                    case 1:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero7), pickBListBean.getAvatar());
                        break;
                    case 2:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero8), pickBListBean.getAvatar());
                        break;
                    case 3:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero9), pickBListBean.getAvatar());
                        break;
                    case 4:
                        ViewUtils.loadImage(mContext, helper.getView(R.id.iv_hero10), pickBListBean.getAvatar());
                        break;
                    default:
                        break;
                }
            }
        }

        // Only status 1 takes the finished layout; every other value, known or not, is shown as
        // live.
        if (item.getStatus() == 1) { // 已结束
            // 赛事win
            if (item.getWinTeamId() == item.getTeamAId()) { // A赢了
                // Exactly one badge is shown, on the side whose team id equals the winning id.
                teamaImageView.setVisibility(View.VISIBLE);
                teambImageView.setVisibility(View.GONE);
            } else if (item.getWinTeamId() == item.getTeamBId()) {
                teamaImageView.setVisibility(View.GONE);
                teambImageView.setVisibility(View.VISIBLE);
            }
            // 进行中
            gamingImageView.setVisibility(View.GONE);
            // The live indicator's background must be an AnimationDrawable or this cast throws;
            // rewinding to frame 0 before stopping makes the next live bind start from the first
            // frame.
            AnimationDrawable liveAnimation = (AnimationDrawable) gamingImageView.getBackground();
            if (liveAnimation.isRunning()) {
                liveAnimation.selectDrawable(0);
                liveAnimation.stop();
            }
            // 游戏时间
            gameTimeTextView.setVisibility(View.VISIBLE);

            // Game time is in seconds and is split into two-digit minutes and seconds: 754 gives
            // 12 and 34, shown as 12'34''; 65 gives 01'05''. Minutes of 100 or more print in full,
            // so 6000 gives 100'00''.
            int gameTimeM = (int) (item.getGameTime() / 60);
            int gameTimeS = (int) (item.getGameTime() % 60);
            StringBuilder gameTimeString = new StringBuilder();
            if (gameTimeM < 10) {
                gameTimeString.append("0").append(gameTimeM);
            } else {
                gameTimeString.append(gameTimeM);
            }

            gameTimeString.append("\'");
            if (gameTimeS < 10) {
                gameTimeString.append("0").append(gameTimeS);
            } else {
                gameTimeString.append(gameTimeS);
            }
            gameTimeString.append("\'\'");
            gameTimeTextView.setText(gameTimeString.toString());
        } else { // 进行中
            teamaImageView.setVisibility(View.GONE);
            teambImageView.setVisibility(View.GONE);
            gamingImageView.setVisibility(View.VISIBLE);
            // The animation is started only when it is not already running, so rebinding a live
            // row leaves its current animation alone.
            AnimationDrawable liveAnimation = (AnimationDrawable) gamingImageView.getBackground();
            if (!liveAnimation.isRunning()) {
                liveAnimation.start();
            }
            // Live games have no final duration, so the time view is hidden.
            gameTimeTextView.setVisibility(View.GONE);
        }
    }
}
