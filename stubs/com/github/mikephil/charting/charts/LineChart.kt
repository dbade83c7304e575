// Stand-in for com.github.mikephil.charting.charts.LineChart (com.github.PhilJay:MPAndroidChart,
// from JitPack, not served here). A plain View: the app only inflates it and never gives it data.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Draws nothing, unlike MPAndroidChart's LineChart, which shows a no-data text.
 */
class LineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
