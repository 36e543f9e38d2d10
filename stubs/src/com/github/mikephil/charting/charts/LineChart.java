// Stand-in for MPAndroidChart 3.0's LineChart: draws its lines (each segment in its data set's colour, with circles if enabled), the bottom X axis, the right Y axis grid and labels, and animates along X.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private static final int LABELS = 5;
    /**
     * Neither the description nor the legend is ever drawn here, while the library's chart draws
     * each of them when it is enabled.
     */
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private float phaseX = 1f, dragDecelerationFrictionCoef = 0.9f;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, drawGridBackground, highlightPerDragEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /**
     * These touch settings and the grid background flag are stored but never read. This view
     * handles no touch input, while the library's chart drags, zooms and highlights on touch and
     * can fill a grid background.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public void setNoDataText(String text) { noDataText = text; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(px(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (xMax == xMin) xMax = xMin + 1;
        if (yMax == yMin) yMax = yMin + 1;
        // The Y range runs exactly from the smallest to the largest value, with five evenly spaced
        // labels. The library pads the range (10% at top and bottom by default) and picks rounded
        // label steps.
        float left = px(10), top = px(10);
        float right = getWidth() - (axisRight.enabled ? px(40) : px(10));
        float bottom = getHeight() - (xAxis.enabled ? px(20) : px(10));
        float sx = (right - left) / (xMax - xMin), sy = (bottom - top) / (yMax - yMin);
        paint.setStyle(Paint.Style.STROKE);
        // The Y axes get no axis line, as their drawAxisLine is ignored, and the left axis labels
        // sit inside the plot.
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.enabled) continue;
            for (int i = 0; i < LABELS; i++) {
                float value = yMin + (yMax - yMin) * i / (LABELS - 1), y = bottom - (value - yMin) * sy;
                if (axis.drawGridLines) line(canvas, axis.gridColor, px(axis.gridLineWidth), left, y, right, y);
                label(canvas, axis, value, axis == axisRight ? right + px(4) : left, y, Paint.Align.LEFT);
            }
        }
        if (xAxis.enabled) {
            float y = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            if (xAxis.drawAxisLine) line(canvas, xAxis.axisLineColor, px(xAxis.axisLineWidth), left, y, right, y);
            float step = (xMax - xMin) / (LABELS - 1);
            if (xAxis.granularityEnabled) step = Math.max(step, xAxis.granularity);
            for (float value = xMin; value <= xMax; value += step) {
                float x = left + (value - xMin) * sx;
                if (xAxis.drawGridLines) line(canvas, xAxis.gridColor, px(xAxis.gridLineWidth), x, top, x, bottom);
                label(canvas, xAxis, value, x, y + px(xAxis.textSize) + px(2), Paint.Align.CENTER);
            }
        }
        float shownTo = xMin + (xMax - xMin) * phaseX;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount() && set.getEntryForIndex(i).getX() <= shownTo; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) * sx, y = bottom - (e.getY() - yMin) * sy;
                if (i + 1 < set.getEntryCount()) {
                    Entry n = set.getEntryForIndex(i + 1);
                    line(canvas, set.getColor(i), px(set.getLineWidth()), x, y,
                            left + (n.getX() - xMin) * sx, bottom - (n.getY() - yMin) * sy);
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, px(set.getCircleRadius()), paint);
                }
            }
        }
    }

    private void line(Canvas canvas, int color, float width, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void label(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.textColor);
        paint.setTextSize(px(axis.textSize));
        paint.setTextAlign(align);
        canvas.drawText(axis.valueFormatter.getFormattedValue(value, axis), x, y, paint);
    }
}
