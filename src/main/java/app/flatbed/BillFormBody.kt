/*
 * Builds a multipart form for a bill from nullable values. The object is handed to Ktor's
 * formData, which calls invoke with its FormBuilder, and each non-null value becomes one part
 * named after its property.
 */
package app.flatbed

import io.ktor.client.request.forms.FormBuilder

/**
 * Passed to Ktor's formData as its builder block, and every field is optional.
 */
class BillFormBody(
    private val codeToEdit: String?,
    private val billDate: String?,
    private val dueDate: String?,
    private val customerName: String?,
    private val customerNumber: String?,
    private val price: Int?,
    private val paid: Int?,
    private val remaining: Int?,
    private val fabrics: String?,
    private val parts: String?,
    private val status: String?,
    private val salesman: String?,
    private val installation: String?
): (FormBuilder) -> Unit {
    /**
     * Each null property is skipped, so the form carries only the fields given and a missing value
     * is absent, not empty. Int values are appended as text parts.
     */
    override fun invoke(builder: FormBuilder) {
        // Parts are appended in this fixed order whatever subset is present. For example, giving
        // only customerName and price yields two parts, customerName then price.
        codeToEdit?.let { builder.append("codeToEdit", it) }
        billDate?.let { builder.append("billDate", it) }
        dueDate?.let { builder.append("dueDate", it) }
        customerName?.let { builder.append("customerName", it) }
        customerNumber?.let { builder.append("customerNumber", it) }
        // price, paid and remaining are Ints and take the numeric append overload. A 0 is still
        // sent, since only null is skipped.
        price?.let { builder.append("price", it) }
        paid?.let { builder.append("paid", it) }
        remaining?.let { builder.append("remaining", it) }
        fabrics?.let { builder.append("fabrics", it) }
        parts?.let { builder.append("parts", it) }
        status?.let { builder.append("status", it) }
        salesman?.let { builder.append("salesman", it) }
        installation?.let { builder.append("installation", it) }
    }
}
