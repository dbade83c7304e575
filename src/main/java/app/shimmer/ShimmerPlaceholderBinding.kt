package app.shimmer

import com.facebook.shimmer.ShimmerFrameLayout

/**
 * One shimmer placeholder shown in place of a count until the data arrives.
 */
class ShimmerPlaceholderBinding(val view: ShimmerFrameLayout)
