package app.util

import android.widget.LinearLayout
import app.container.AppContainer

/**
 * The edit-bill form's rows as the Bill stores them: the fabric (metre) cards as Fabric JSON for
 * Bill.fabrics, and the part (count) cards as Part JSON for Bill.parts.
 */
fun LinearLayout.selectedPaymentType(): String = AppContainer.collectItems(this)

fun LinearLayout.selectedDeliveryType(): String = AppContainer.collectFabrics(this)
