package dialogs

/** The search screen's dialogs under DelegatingWrapper's names: a bill, a product with its rolls, one roll. */
typealias BillDialog = app.dialogs.BillDetailDialog
typealias ProductDialog = app.dialogs.ProductDetailFragment
typealias RollDialog = app.dialogs.RollDetailFragment
