/*
 * Reserves a band's height above each row that starts a group and paints the bands over the rows
 * once they are drawn. Grouping comes from the callback by adapter position, and the list only
 * bounds those positions. onDrawOver walks the visible children from top to bottom and remembers
 * the group of the last band it handled, so each group gets one band.
 */
package com.telrorio.fireeye.game_events.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorio.fireeye.game_events.dto.NameBean;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;

import java.util.List;

/**
 * Group headers over a list: each group's first row gets a band with its date line and league
 * name, and the band of the topmost group sticks to the top until the next group pushes it up.
 * A group id of "-1" has no header.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);

        String getGroupFirstDate(int position);
    }

    /**
     * Only its size is read, to keep positions in range before the callback is asked.
     */
    private final List<NameBean> dataList;
    private final DecorationCallback callback;
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int bandHeight;
    private final int padding;

    public SectionDecoration(List<NameBean> dataList, Context context, DecorationCallback callback) {
        this.dataList = dataList;
        this.callback = callback;
        bandPaint.setColor(Color.parseColor("#F2F2F5"));
        textPaint.setColor(Color.parseColor("#333340"));
        textPaint.setTextSize(DisplayUtil.dip2px(context, 13));
        bandHeight = DisplayUtil.dip2px(context, 32);
        padding = DisplayUtil.dip2px(context, 15);
    }

    private boolean isFirstInGroup(int position) {
        if (position < 0 || position >= dataList.size() || "-1".equals(callback.getGroupId(position))) {
            return false;
        }
        // With ids A, A, B, position 2 differs from position 1 and starts a group, while position
        // 1 does not.
        return position == 0 || !callback.getGroupId(position - 1).equals(callback.getGroupId(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Removed rows report a negative position, which isFirstInGroup rejects, so they get no
        // space.
        outRect.top = isFirstInGroup(parent.getChildAdapterPosition(view)) ? bandHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth();
        String stuck = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= dataList.size() || "-1".equals(callback.getGroupId(position))) {
                continue;
            }
            String groupId = callback.getGroupId(position);
            if (i == 0 || !groupId.equals(stuck)) {
                // The top child may be scrolled partly away with a negative top, so its band is
                // held at the top edge; lower children put their band in the gap reserved above
                // them.
                int bottom = Math.max(bandHeight, child.getTop());
                // The sticky band is pushed up by the band of the next group.
                if (i == 0 && position + 1 < dataList.size() && !groupId.equals(callback.getGroupId(position + 1))
                        && child.getBottom() < bandHeight) {
                    // With a band 96 px high and the group's last row ending at 60, the band is
                    // drawn from -36 to 60.
                    bottom = child.getBottom();
                }
                // The topmost child shows its group's band even in mid-group; lower rows show one
                // only where a group starts.
                if (i == 0 || isFirstInGroup(position)) {
                    drawBand(c, right, bottom, position);
                }
                stuck = groupId;
            }
        }
    }

    private void drawBand(Canvas c, int right, int bottom, int position) {
        c.drawRect(0, bottom - bandHeight, right, bottom, bandPaint);
        // Centres the text: with a band of 96, text size 39 and descent 10, the baseline sits 28.5
        // + 5 = 33.5 px above the band's bottom.
        float baseline = bottom - (bandHeight - textPaint.getTextSize()) / 2f - textPaint.descent() / 2f;
        String line = callback.getGroupFirstLine(position);
        c.drawText(line, padding, baseline, textPaint);
        c.drawText(callback.getGroupFirstDate(position), padding * 2 + textPaint.measureText(line), baseline, textPaint);
    }
}
