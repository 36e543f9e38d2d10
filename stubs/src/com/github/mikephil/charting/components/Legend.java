// Stand-in for MPAndroidChart 3.0's Legend (the chart stand-in draws none when it is disabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
