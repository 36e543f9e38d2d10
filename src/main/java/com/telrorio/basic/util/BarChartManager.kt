/*
 * Wraps one MPAndroidChart BarChart and redraws it from parallel lists: x positions, timestamps, y
 * values, labels and colours. Each show method resets the chart, returns early when there are no
 * values, applies the shared styling in initLineChart and builds the bar data. It then installs an
 * x-axis formatter that reads xTime by index, and zooms by the number of timestamps. The axes are
 * cached at construction, so each call replaces the previous formatter and label count.
 */
package com.telrorio.basic.util

import android.graphics.Color
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import java.text.SimpleDateFormat
import java.util.Locale

/**柱状图控制类
 *
 */
class BarChartManager(private val mBarChart: BarChart) {
    /**
     * Axis objects are taken from the chart once and reused by every show call.
     */
    private val leftAxis: YAxis
    private val rightAxis: YAxis
    private val xAxis: XAxis

    /**
     * Blanks the description so nothing is drawn there until setDescription supplies text.
     */
    init {
        leftAxis = mBarChart.getAxisLeft()
        rightAxis = mBarChart.getAxisRight()
        xAxis = mBarChart.getXAxis()
        val description = Description()
        description.text = ""
        mBarChart.description = description
        mBarChart.setNoDataText("当前时间没有状态记录.")
    }



    /**初始化图表的相关属性
     */
    private fun initLineChart() {
        // Runs only after a show method has found data, so the styling and animations are
        // reapplied on every redraw.
        mBarChart.setBackgroundColor(Color.WHITE)

        //背景阴影  
        mBarChart.setDrawGridBackground(false)
        mBarChart.setDrawBarShadow(false)
        mBarChart.setHighlightFullBarEnabled(false)


        mBarChart.setScaleXEnabled(true)
        mBarChart.setScaleYEnabled(false)



        //设置点的描述的内容
        val description = Description()
        description.text = ""
        mBarChart.description = description
        //设置没有数据时的默认提示语句  
        mBarChart.setNoDataText("当前时间没有状态记录.")

        //是否显示边界  
        mBarChart.setDrawBorders(false)
        //设置XY轴动画效果  
        mBarChart.animateY(1000, Easing.EasingOption.Linear)
        mBarChart.animateX(1000, Easing.EasingOption.Linear)

        //设置显示位置为左下方  
        val legend = mBarChart.legend
        legend.setForm(Legend.LegendForm.LINE)
        legend.textSize = 11f
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)

        //x轴设置显示位置在底部  
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        // A granularity of 1 keeps x labels on whole numbers, matching the formatter's use of x as
        // an index into xTime.
        xAxis.granularity = 1f
    }


    fun showOneBarChart(xAxisValues: ArrayList<Float>, xTime: ArrayList<Long>, yAxisValues: List<Float>?, labels:List<String>, colours: List<Int>) {
        // Reset the zoom and drop the old data first, so an early return leaves an empty chart
        // with the no-data text.
        mBarChart.fitScreen()
        mBarChart.clear()
        //设置y轴的数据()  
        if (yAxisValues==null || yAxisValues.size == 0) {
            return
        }
        initLineChart()

        // Pairs each x position with the y value at the same index; the loop runs over
        // xAxisValues, so yAxisValues needs at least as many items.
        val yValues = xAxisValues.indices.map { BarEntry(xAxisValues[it].toFloat(), yAxisValues[it].toFloat()) }

        // create a dataset and give it a type  
        val set1 = BarDataSet(yValues, labels[0])
        set1.color = colours[0]
        set1.valueTextSize = 6f
        set1.formLineWidth = 1f
        set1.formSize = 12f

        //保存BarDataSet集合  
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1) // add the datasets  
        // create a data object with the data sets  
        val data = BarData(dataSets)

        xAxis.setLabelCount(xAxisValues.size-1, false)

        // set data
        mBarChart.setData(data)

        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // The x value is truncated to an Int and used as an index into xTime, shown as
                // hours and minutes; for example, 3.7 shows the time of xTime[3].
                return SimpleDateFormat("HH:mm", Locale.CHINA).format(xTime[value.toInt()])
            }
        }
        val legend = mBarChart.legend // 设置比例图标示
        legend.setForm(Legend.LegendForm.CIRCLE)
        legend.setWordWrapEnabled(true)
        //添加数据  
        mBarChart.data = data
        // This uses integer division, so 12 timestamps give a 2x horizontal zoom around the
        // origin.
        mBarChart.zoom((xTime.size / 6).toFloat(), 1.0F, 0.0F, 0.0F)
    }


    fun showBarChart(xAxisValues: ArrayList<Float>, xTime: ArrayList<Long>, yAxisValues: List<List<Float>>?, labels: List<String>, colours: List<Int>) {
        mBarChart.fitScreen()
        mBarChart.clear()
        //设置y轴的数据()  
        if (yAxisValues==null || yAxisValues.size == 0 ){
            setDescription("没有统计数据!")
            return
        }

        initLineChart()
        var data = BarData()
        for (i in yAxisValues.indices) {
            // Series i becomes one dataset with labels[i] and colours[i]; its entries take x
            // positions from xAxisValues by their index within the series.
            val yValues = yAxisValues[i].indices.map { BarEntry(xAxisValues[it], yAxisValues[i][it].toFloat()) }
            val barDataSet = BarDataSet(yValues, labels[i])
            barDataSet.color = colours[i]
            barDataSet.valueTextColor = colours[i]//显示值的颜色使用与柱子相同的颜色
            barDataSet.valueTextSize = 10f
            barDataSet.axisDependency = YAxis.AxisDependency.LEFT
            data.addDataSet(barDataSet)
        }

        // This is passed to groupBars as the space between bars, with 0.12 between groups, so each
        // group spans 1 x unit: n × (0.792/n + 0.088/n) + 0.12 = 1.0. With two series, the bars
        // are 0.396 wide.
        val groupSpace = 0.88 / yAxisValues.size / 10.0
        val count = 9

        xAxis.setLabelCount(xAxisValues.size-1, false)

        data.barWidth = (groupSpace * count).toFloat()

            // groupBars moves the entries so that group k starts at x = k, letting the formatter
            // map it to xTime[k].
            data.groupBars(0f, 0.12f, groupSpace.toFloat())

        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return SimpleDateFormat("HH:mm", Locale.CHINA).format(xTime[value.toInt()])
            }
        }
        val legend = mBarChart.legend // 设置比例图标示
        legend.setForm(Legend.LegendForm.CIRCLE)
        legend.setWordWrapEnabled(true)
        //添加数据  
        mBarChart.data = data
        mBarChart.zoom((xTime.size / 6).toFloat(), 1.0F, 0.0F, 0.0F)

    }

    fun setDescription(str: String) {
        //设置没有数据时的默认提示语句  
        val description = Description()
        description.text = str
        mBarChart.description = description
        // Redraws so the new description appears at once.
        mBarChart.invalidate()
    }

}
