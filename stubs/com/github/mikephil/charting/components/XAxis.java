// Stand-in for MPAndroidChart (not served): the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
