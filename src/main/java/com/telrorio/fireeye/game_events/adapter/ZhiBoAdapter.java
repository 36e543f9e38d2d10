/*
 * Binds live feed entries as two alternating layouts chosen by item type, and hides the top
 * connector view on the first row and the bottom one on the last, so the chain of rows has open
 * ends.
 */
package com.telrorio.fireeye.game_events.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.dto.ZhiBoBean;

import java.util.List;

public class ZhiBoAdapter extends BaseMultiItemQuickAdapter<ZhiBoBean, BaseViewHolder> {

    public ZhiBoAdapter(List<ZhiBoBean> data) {
        super(data);
        // The item type returned by ZhiBoBean selects the layout; a type other than LEFT or RIGHT
        // has no layout registered here.
        addItemType(ZhiBoBean.LEFT, R.layout.item_zhibo_left);
        addItemType(ZhiBoBean.RIGHT, R.layout.item_zhibo_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiBoBean item) {
        // Both views are set in each branch because holders are recycled; setting only the hidden
        // case would leave a reused middle row hidden.
        if (helper.getPosition() == getData().size() - 1){
            helper.getView(R.id.v2).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.v2).setVisibility(View.VISIBLE);
        }
        if (helper.getPosition() == 0){
            helper.getView(R.id.v1).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.v1).setVisibility(View.VISIBLE);
        }
        helper.getItemViewType();
    }
}
