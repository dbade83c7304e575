/*
 * Builds the multipart parts for a product variant the same way ProductFormData does for a
 * product: formData calls invoke with a FormBuilder, and the fields are appended in order.
 * productCode and quantity always go in. codeToEdit, color and image are added only when they are
 * non-null.
 */
package app.flatbed

import android.graphics.Bitmap
import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.ByteArrayOutputStream

class ProductVariantForm(
    private val codeToEdit: String?,
    private val productCode: String,
    private val quantity: Int,
    private val color: String?,
    private val image: Bitmap?
) : (FormBuilder) -> Unit {
    override fun invoke(builder: FormBuilder) {
        codeToEdit?.let { builder.append("codeToEdit", it) }
        builder.append("productCode", productCode)
        builder.append("quantity", quantity)
        // A null color leaves the key out of the form entirely instead of sending an empty value.
        color?.let { builder.append("color", it) }
        image?.let {
            // The image is compressed to JPEG at quality 60 into a byte array held in memory.
            val bytes: ByteArray = ByteArrayOutputStream().use { stream ->
                it.compress(Bitmap.CompressFormat.JPEG, 60, stream)
                stream.toByteArray()
            }

            // The extra headers give this part a filename and a JPEG content type, so it arrives
            // as a file part under the key image.
            builder.append(
                key = "image",
                value = bytes,
                headers = Headers.build {
                    append(
                        HttpHeaders.ContentDisposition,
                        "form-data; name=\"image\"; filename=\"image.jpeg\""
                    )
                    append(HttpHeaders.ContentType, ContentType.Image.JPEG.toString())
                }
            )
        }
    }

}
