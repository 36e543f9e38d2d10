/*
 * Binds one row comparing two players side by side, team A on the left and team B on the right.
 * Names, hero level, KDA and hit counts go to text views; avatar, hero, two skill and up to seven
 * equipment images load through ViewUtils. Every equipment slot is reset to the default image
 * before the lists are applied, so slots a short or missing list leaves out show the default. Side
 * "red" picks one bar and dot drawable pair, any other side the other pair. The two bars then
 * split v_width in proportion to the two hit counts, v_width being worked out once in the
 * constructor from the screen width.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.GamePlayerInfoDto;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.ViewUtils;
import com.telrorio.fireeye.main.App;

import java.util.List;

/**
 * 选手数据展示界面的适配器
 */
public class GamePlayerAdapter extends BaseQuickAdapter<GamePlayerInfoDto, BaseViewHolder> {
    /**
     * Pixel width shared by both hit-count bars; computed once, so later changes of screen width
     * are not picked up.
     */
    private int v_width;

    public GamePlayerAdapter(int layoutResId, List<GamePlayerInfoDto> data) {
        super(layoutResId, data);
        // Uses the App singleton's context, not a view's, since no view exists yet in the
        // constructor.
        WindowManager wm=(WindowManager) App.Companion.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels minus 35dp as converted by DisplayUtil; e.g. if 35dp comes to
        // 105px on a 1080px-wide screen, v_width is 975.
        v_width=wm.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(App.Companion.getInstance(), 35.0F);
    }

    /**
     * Called by the base adapter each time a row is bound; team A and team B info must be
     * non-null, as every line below dereferences them.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, GamePlayerInfoDto data) {

        baseViewHolder.setText(R.id.tv_witch, data.getTitle1());
        baseViewHolder.setText(R.id.tv_player1_name, data.getTeamAInfo().getNickName());
        baseViewHolder.setText(R.id.tv_player2_name, data.getTeamBInfo().getNickName());
        // Appending "" passes a CharSequence; the holder's int overload of setText would take the
        // number as a string resource id.
        baseViewHolder.setText(R.id.tv_player1_level, data.getTeamAInfo().getHeroLevel() + "");
        baseViewHolder.setText(R.id.tv_player2_level, data.getTeamBInfo().getHeroLevel() + "");
        baseViewHolder.setText(R.id.tv_player1_kda, data.getTeamAKda() + "");
        baseViewHolder.setText(R.id.tv_player2_kda, data.getTeamBKda() + "");
        baseViewHolder.setText(R.id.tv_palyer1_budao, data.getTeamAHitCount() + "");
        baseViewHolder.setText(R.id.tv_palyer2_budao, data.getTeamBHitCount() + "");
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player1_head), data.getTeamAInfo().getAvatar());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_head), data.getTeamBInfo().getAvatar());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player1_hero), data.getTeamAInfo().getHeroAvatar());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_hero), data.getTeamBInfo().getHeroAvatar());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player1_jn1), data.getTeamAInfo().getSkill1());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player1_jn2), data.getTeamAInfo().getSkill2());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_jn1), data.getTeamBInfo().getSkill1());
        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_jn2), data.getTeamBInfo().getSkill2());
        ((ImageView) baseViewHolder.getView(R.id.iv_zb1)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_zb2)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_zb3)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_zb4)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_zb5)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_zb6)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_zb7)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb1)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb2)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb3)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb4)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb5)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb6)).setImageResource(R.drawable.default_iv_bg);
        ((ImageView) baseViewHolder.getView(R.id.iv_player2_zb7)).setImageResource(R.drawable.default_iv_bg);

        // Null or empty lists leave all seven slots on the default image set above; indices past 6
        // match no case, so only the first seven items load.
        if (data.getTeamAInfo().getEquips() != null && data.getTeamAInfo().getEquips().size() > 0) {
            for (int i = 0; i < data.getTeamAInfo().getEquips().size(); i++) {
                String equipsUrl = data.getTeamAInfo().getEquips().get(i);
                switch (i) {
                    case 0:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb1), equipsUrl);
                        break;
                    case 1:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb2), equipsUrl);
                        break;
                    case 2:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb3), equipsUrl);
                        break;
                    case 3:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb4), equipsUrl);
                        break;
                    case 4:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb5), equipsUrl);
                        break;
                    case 5:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb6), equipsUrl);
                        break;
                    case 6:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_zb7), equipsUrl);
                        break;
                }
            }
        }
        // Same mapping for team B into the player2 slots.
        if (data.getTeamBInfo().getEquips() != null && data.getTeamBInfo().getEquips().size() > 0) {
            for (int i = 0; i < data.getTeamBInfo().getEquips().size(); i++) {
                String equipsUrl = data.getTeamBInfo().getEquips().get(i);
                switch (i) {
                    case 0:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb1), equipsUrl);
                        break;
                    case 1:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb2), equipsUrl);
                        break;
                    case 2:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb3), equipsUrl);
                        break;
                    case 3:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb4), equipsUrl);
                        break;
                    case 4:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb5), equipsUrl);
                        break;
                    case 5:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb6), equipsUrl);
                        break;
                    case 6:
                        ViewUtils.loadImage(mContext, baseViewHolder.getView(R.id.iv_player2_zb7), equipsUrl);
                        break;
                }
            }
        }

        ImageView iv_point1 = baseViewHolder.getView(R.id.iv_point1);
        ImageView iv_point2 = baseViewHolder.getView(R.id.iv_point2);
        View v_left = baseViewHolder.getView(R.id.v_player1_budao_view);
        View v_right = baseViewHolder.getView(R.id.v_player2_budao_view);

        // Exact, case-sensitive match; "red".equals also gives false for a null side, so null
        // falls into the else drawables.
        if ("red".equals(data.getTeamAInfo().getSide())) {
            v_left.setBackgroundResource(R.drawable.bar_bg2);
            iv_point1.setImageResource(R.drawable.yuandian1);
        } else {
            v_left.setBackgroundResource(R.drawable.bar_bg);
            iv_point1.setImageResource(R.drawable.yuandian);
        }

        // Same choice for team B's bar and dot.
        if ("red".equals(data.getTeamBInfo().getSide())) {
            v_right.setBackgroundResource(R.drawable.bar_bg2);
            iv_point2.setImageResource(R.drawable.yuandian1);
        } else {
            v_right.setBackgroundResource(R.drawable.bar_bg);
            iv_point2.setImageResource(R.drawable.yuandian);
        }

        // 按双方补刀数的比例分配补刀条宽度
        int leftW = (int) ((double)data.getTeamAHitCount()/((double)data.getTeamAHitCount() + (double)data.getTeamBHitCount()) * v_width);
        // Each share is truncated to int, so the two widths can total a pixel under v_width:
        // counts 100 and 200 on 1000 give 333 and 666. With both counts 0 the ratio is NaN, which
        // casts to 0, so both bars get zero width.
        int rightW = (int) ((double)data.getTeamBHitCount()/((double)data.getTeamAHitCount() + (double)data.getTeamBHitCount()) * v_width);

        // The computed widths are written straight into the bars' existing layout params.
        v_left.getLayoutParams().width = leftW;
        v_right.getLayoutParams().width = rightW;
    }


}
