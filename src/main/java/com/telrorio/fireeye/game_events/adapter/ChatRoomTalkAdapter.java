/*
 * Renders chat-room messages as three row kinds, chosen by each TalkBean's item type. Left-aligned
 * and right-aligned message rows fill in the text, a formatted time, the nickname, the avatar and
 * a hot badge. Game-situation rows get a layout but receive no data here.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.TalkBean;
import com.telrorio.fireeye.game_events.utils.Utils;
import com.telrorio.fireeye.game_events.utils.ViewUtils;

import java.util.List;

public class ChatRoomTalkAdapter extends BaseMultiItemQuickAdapter<TalkBean, BaseViewHolder> {

    public ChatRoomTalkAdapter(List<TalkBean> data) {
        super(data);
        // The item type each TalkBean reports picks which of these three layouts its row inflates.
        addItemType(TalkBean.LEFT, R.layout.item_chatroom_talk);
        addItemType(TalkBean.RIGHT, R.layout.item_chatroom_talk1);
        addItemType(TalkBean.GAME_SITUATION, R.layout.item_chatroom_game_situation);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkBean item) {

        switch (helper.getItemViewType()) {
            case TalkBean.LEFT:
                TextView tv_hot;
                // The badge is hidden here and then set again below from isHot, so the later call
                // decides what is shown.
                helper.getView(R.id.tv_hot).setVisibility(View.GONE);
                helper.setText(R.id.tv_talk_text,item.getContent());
                // Formats the message time with a full date-and-time pattern, for example 2-digit
                // month, day, hour, minute and second after a 4-digit year.
                helper.setText(R.id.tv_talk_time, Utils.getDateToString(item.getTime(),"yyyy-MM-dd HH:mm:ss"));
                helper.setText(R.id.tv_name,item.getNickName());
                // Passes the default head icon resource to loadImage along with the avatar
                // address.
                ViewUtils.loadImage(mContext,helper.getView(R.id.iv_head),item.getHead_img(),R.mipmap.defalut_headicon);

                tv_hot= helper.getView(R.id.tv_hot);
                // Only an isHot value of exactly 1 shows the badge. Every other value hides it,
                // which resets recycled rows that last showed a hot message.
                if (item.getIsHot()==1){
                    tv_hot.setVisibility(View.VISIBLE);
                }else{
                    tv_hot.setVisibility(View.GONE);
                }
                break;
            case TalkBean.RIGHT:
                // Right-aligned rows fill the same views as left-aligned ones, but in a different
                // order.
                tv_hot= helper.getView(R.id.tv_hot);
                if (item.getIsHot()==1){
                    tv_hot.setVisibility(View.VISIBLE);
                }else{
                    tv_hot.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_talk_text,item.getContent());
                helper.setText(R.id.tv_talk_time, Utils.getDateToString(item.getTime(),"yyyy-MM-dd HH:mm:ss"));
                helper.setText(R.id.tv_name,item.getNickName());
                ViewUtils.loadImage(mContext,helper.getView(R.id.iv_head),item.getHead_img(),R.mipmap.defalut_headicon);

                break;
            // Game-situation rows keep whatever their layout shows by default.
            case TalkBean.GAME_SITUATION:
                break;
        }
    }






}
