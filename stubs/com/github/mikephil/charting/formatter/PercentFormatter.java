// Stand-in for MPAndroidChart's PercentFormatter: only its class is referred to (PresenterLoader's tag).
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
