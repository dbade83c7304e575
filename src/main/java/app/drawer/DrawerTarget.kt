/*
 * Declares two calls: a check against a typeface and a switch for the refreshing state.
 */
package app.drawer

import android.graphics.Typeface

/**
 * What PendingFontCallback reports to: a target still waiting for a typeface. When the finished
 * request matches it, its refreshing state ends.
 */
interface DrawerTarget {
    fun matches(typeface: Typeface?): Boolean
    fun setRefreshing(refreshing: Boolean)
}
