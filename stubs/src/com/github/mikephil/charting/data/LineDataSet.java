// Stand-in for MPAndroidChart 3.0's LineDataSet: a line's entries and how LineChart draws them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int valueTextColor = Color.BLACK, highLightColor, circleColor = Color.RED, fillColor, fillAlpha = 85;
    private float lineWidth = 1f, circleRadius = 4f, valueTextSize = 9f, formLineWidth, formSize;
    /**
     * Value labels, fills, circle holes, highlights and the axis dependency are only stored.
     * LineChart never reads them, while the library draws them.
     */
    private boolean drawCircles = true, drawValues = true, highlightEnabled = true, drawCircleHole = true, drawFilled;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<Integer> getColors() { return colors; }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    /** Colours cycle over the entries. */
    @Override
    public int getColor(int index) { return colors.get(index % colors.size()); }

    @Override
    public int getEntryCount() { return values.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return values.get(index); }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    @Override
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public void setCircleColor(int color) { circleColor = color; }

    @Override
    public int getCircleColor(int index) { return circleColor; }

    /** Width in dp. */
    public void setLineWidth(float width) { lineWidth = width; }

    @Override
    public float getLineWidth() { return lineWidth; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    @Override
    public float getCircleRadius() { return circleRadius; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public void setFillColor(int color) { fillColor = color; }

    public void setFormLineWidth(float width) { formLineWidth = width; }

    public void setFormSize(float size) { formSize = size; }
}
