// Stand-in for MPAndroidChart 3.0's AxisBase: the styling of an axis line, its grid and labels (fields read by LineChart).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    public float textSize = 10f, axisLineWidth = 1f, gridLineWidth = 1f, granularity = 1f;
    public int textColor = Color.BLACK, axisLineColor = Color.GRAY, gridColor = Color.LTGRAY;
    public boolean drawAxisLine = true, drawGridLines = true, granularityEnabled;
    public IAxisValueFormatter valueFormatter = (value, axis) -> String.valueOf((int) value);

    public void setTextSize(float size) { textSize = size; }

    public void setTextColor(int color) { textColor = color; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public void setGridColor(int color) { gridColor = color; }

    public void setGridLineWidth(float width) { gridLineWidth = width; }

    /** Sets the smallest step between labels and turns that minimum on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
}
