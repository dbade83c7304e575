package app.bill.binding

/** The inventory screen's name for the screen header binding (header_bar: back button, title). */
typealias ImagePreviewBinding = app.toolbar.ImagePreviewBinding
