package coordinator

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
typealias CoordinatorParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
