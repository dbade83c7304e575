/*
 * Fills a Ktor multipart form for creating or editing a user. The class is a function of
 * FormBuilder, so an instance can be passed straight to formData. Text fields are appended in a
 * fixed order, with the nullable ones added only when present. An optional bitmap goes in last as
 * a JPEG file part.
 */
package app.flatbed

import android.graphics.Bitmap

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

import java.io.ByteArrayOutputStream

class UserFormBody(
    private val usernameToEdit: String?,
    private val fullName: String,
    private val usernameChange: String,
    private val password: String?,
    private val level: Int,
    private val image: Bitmap?
): (FormBuilder) -> Unit {
    override fun invoke(builder: FormBuilder) {
        usernameToEdit?.let { builder.append("usernameToEdit", it) }
        builder.append("fullName", fullName)
        builder.append("usernameChange", usernameChange)
        password?.let { builder.append("password", it) }
        builder.append("level", level)

        // The bitmap is compressed in memory at JPEG quality 40. It is then attached with its own
        // Content-Disposition naming the file image.jpeg and an image/jpeg Content-Type.
        image?.let { bmp ->
            val bytes = ByteArrayOutputStream().use { baos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos)
                baos.toByteArray()
            }
            builder.append(
                "image", bytes,
                Headers.build {
                    append(HttpHeaders.ContentDisposition, "form-data; name=\"image\"; filename=\"image.jpeg\"")
                    append(HttpHeaders.ContentType, ContentType.Image.JPEG.toString())
                }
            )
        }
    }
}
