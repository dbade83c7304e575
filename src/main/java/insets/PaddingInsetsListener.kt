package insets

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Material's insets listener that also gets the view's initial padding. */
typealias PaddingInsetsListener = com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
typealias RelativePadding = com.google.android.material.internal.ViewUtils.RelativePadding
