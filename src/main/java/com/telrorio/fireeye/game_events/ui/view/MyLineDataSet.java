package com.telrorio.fireeye.game_events.ui.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Colours each line segment by the sign of the entry it starts from: the first colour for y >= 0,
 * the second below zero. Callers insert the zero crossings so no segment changes sign.
 */
public class MyLineDataSet extends LineDataSet {

    public MyLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public int getColor(int index) {
        return getColors().get(getEntryForIndex(index).getY() >= 0 ? 0 : 1);
    }
}
