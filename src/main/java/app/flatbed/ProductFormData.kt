/*
 * Turns the fields of a product into multipart form parts. An instance is a function over Ktor's
 * FormBuilder, so it can be passed to formData, which calls invoke once and returns the appended
 * parts. name, categoryIndex, cost and price are always appended. codeToEdit, description and
 * image are appended only when they are non-null.
 */
package app.flatbed

import android.graphics.Bitmap
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.ByteArrayOutputStream

class ProductFormData(
    private val codeToEdit: String?,
    private val name: String,
    private val categoryIndex: Int,
    private val cost: Int,
    private val price: Int,
    private val description: String?,
    private val image: Bitmap?
) : (FormBuilder) -> Unit {
    override fun invoke(builder: FormBuilder) {
        codeToEdit?.let { builder.append("codeToEdit", it) }
        builder.append("name", name)
        // Numeric fields are appended as their decimal text, so a cost of 250 goes out as 250.
        builder.append("categoryIndex", categoryIndex)
        builder.append("cost", cost)
        builder.append("price", price)
        description?.let { builder.append("description", it) }
        image?.let {
            // The bitmap is encoded to JPEG at quality 60 on the 0–100 scale, entirely in memory.
            // The bytes are copied out before use closes the stream.
            val bytes: ByteArray = ByteArrayOutputStream().use { stream ->
                it.compress(Bitmap.CompressFormat.JPEG, 60, stream)
                stream.toByteArray()
            }

            // The filename in Content-Disposition and the image/jpeg Content-Type send these bytes
            // as a file upload named image, not as a plain text field.
            builder.append(
                key = "image",
                value = bytes,
                headers = Headers.build {
                    append(HttpHeaders.ContentDisposition, "form-data; name=\"image\"; filename=\"image.jpeg\"")
                    append(HttpHeaders.ContentType, ContentType.Image.JPEG.toString())
                }
            )
        }
    }

}
