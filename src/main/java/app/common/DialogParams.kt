package app.common

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import java.util.WeakHashMap

// The decompiled dialog code fills an AlertDialog.Builder through its params object (x) with
// one-letter members: d title, p view, m items, o item listener, c positive button, b negative
// button, e show. These map them onto the real builder.
private val pendingItems = WeakHashMap<AlertDialog.Builder, Array<out CharSequence>>()

val AlertDialog.Builder.x: AlertDialog.Builder get() = this

var AlertDialog.Builder.d: CharSequence?
    get() = null
    set(value) { setTitle(value) }

var AlertDialog.Builder.p: View?
    get() = null
    set(value) { setView(value) }

var AlertDialog.Builder.m: Array<out CharSequence>?
    get() = pendingItems[this]
    set(value) { pendingItems[this] = value; setItems(value, null) }

var AlertDialog.Builder.o: DialogInterface.OnClickListener?
    get() = null
    set(value) { setItems(pendingItems.remove(this), value) }

fun AlertDialog.Builder.c(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setPositiveButton(text, listener)

fun AlertDialog.Builder.b(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
    setNegativeButton(text, listener)

fun AlertDialog.Builder.e(): AlertDialog = show()
