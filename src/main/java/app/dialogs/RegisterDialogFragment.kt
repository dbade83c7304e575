/*
 * Shows a dialog that cannot be cancelled and collects the data for a new user. It inflates the
 * layout, checks that every required view exists and wraps them in a RegisterDialogBinding. It
 * then copies the input fields into properties that the registration coroutine reads. A photo from
 * the camera or the gallery arrives through two activity-result launchers and goes to setImage,
 * which decodes it, turns it upright from its EXIF tag and keeps it in photoBitmap while Glide
 * shows a circular preview. binding exists only between onCreateView and onDestroyView, so every
 * binding!! access must fall within that span.
 */
package app.dialogs

import androidx.exifinterface.media.ExifInterface
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.main.rifaadmin.R
import app.bill.binding.RegisterDialogBinding

class RegisterDialogFragment : DialogFragment() {

    lateinit var etUsername: EditText
    lateinit var etPassword: EditText
    lateinit var etPasswordConfirm: EditText
    lateinit var levelSpinner: Spinner
    /**
     * Target Uri for a camera capture, saved and restored under the key "imageUri".
     */
    var imageUri: Uri? = null
    /**
     * Stays null when no photo was picked or decoding failed, and is passed on as it is when the
     * user is registered.
     */
    var photoBitmap: Bitmap? = null
    var binding: RegisterDialogBinding? = null
    lateinit var addBtn: Button
    lateinit var etFullName: EditText


    /**
     * Both launchers are registered while the fragment is being constructed, which the
     * activity-result API requires. One callback class serves both, told apart by 0 and 1.
     */
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ResultCallback(this, 0)::onActivityResult)
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ResultCallback(this, 1)::onActivityResult)

    /**
     * Decodes the image into photoBitmap and shows it in imgUser; an exception while reading
     * leaves photoBitmap null, but the preview still loads from the Uri.
     */
    fun setImage(uri: Uri?) {
        var bitmap: Bitmap? = null

        try {
            // A null uri throws here, inside the try, so it ends in the catch below with
            // photoBitmap null.
            val stream = requireActivity().contentResolver.openInputStream(uri!!)
            if (stream != null) {
                bitmap = stream.use { input ->
                    // Decode original bitmap
                    var decoded = BitmapFactory.decodeStream(input)

                    // Check EXIF orientation
                    val exifInput = requireActivity().contentResolver.openInputStream(uri)
                    // The Uri is opened a second time because decodeStream has already consumed
                    // the first stream, and ExifInterface needs its own read from the start.
                    val exif = exifInput!!.use { ExifInterface(it) }
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                    // Only the three rotated EXIF values turn the image; mirrored values and a
                    // missing tag map to 0 and leave it as decoded. For example, a value of 6
                    // turns a 4000x3000 photo by 90 degrees into 3000x4000.
                    val rotationAngle = when (orientation) {
                        6 -> 90
                        3 -> 180
                        8 -> 270
                        else -> 0
                    }

                    if (rotationAngle != 0) {
                        val matrix = Matrix().apply { postRotate(rotationAngle.toFloat()) }
                        decoded = Bitmap.createBitmap(
                            decoded!!, 0, 0, decoded.width, decoded.height, matrix, true
                        )
                    }
                    decoded
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Assigned even when null, so a failed pick clears a photo chosen earlier.
        this.photoBitmap = bitmap


        // The preview is loaded by Glide from the Uri, not from photoBitmap.
        Glide.with(this)
            .load(uri)
            .circleCrop()
            .centerInside()
            .into(binding!!.imgUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RoundedDialog)
        // The camera's target survives a recreation while the camera app is in front.
        imageUri = savedInstanceState?.getParcelable("imageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("imageUri", imageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.register_dialog, container, false)
        // Every required view must be present; the id of the first missing one is reported
        var id = R.id.addBtn
        // Each missing view leaves run through return@run, which skips the binding and reaches the
        // throw while id still holds the id that failed. For example, with etPassword absent the
        // message names the etPassword resource.
        run {
            val addButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = R.id.contentLayout
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.dialogCloseBtn
            val closeButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.etFullName
            val fullNameText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.etPassword
            val passwordText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.etPasswordConfirm
            val passwordConfirmText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.etUsername
            val usernameText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = R.id.imgUser
            val photoView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.levelSpinner
            val spinner = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@run
            id = R.id.linearLayout
            // linearLayout, progressBar, textView and tvTitle are only checked for presence; the
            // binding does not keep them.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.loadingLayout
            val loadingLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.progressBar
            ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.retryBtn
            val retryButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = R.id.textView
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvResult
            val resultText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run

            // The cast requires the layout's root to be a ScrollView, or a ClassCastException is
            // thrown.
            binding = RegisterDialogBinding(
                view as ScrollView, addButton, contentLayout, closeButton, fullNameText,
                passwordText, passwordConfirmText, usernameText, photoView, spinner,
                loadingLayout, retryButton, resultText
            )
            // Back presses and touches outside do not close the dialog, so it closes only when
            // dismiss is called.
            isCancelable = false
            return binding!!.root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any binding!! call after this throws until a new view is
        // created.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // The dialog takes 90% of the screen width, so 1080 px gives 972, and its height
                // follows the content.
                val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set binding. The lateinit fields filled here are what
        // registerUserCoroutine reads, so that coroutine must not run earlier.
        this.etFullName = this.binding!!.etFullName
        this.etUsername = this.binding!!.etUsername
        this.etPassword = this.binding!!.etPassword
        this.etPasswordConfirm = this.binding!!.etPasswordConfirm
        this.levelSpinner = this.binding!!.levelSpinner
        this.addBtn = this.binding!!.addBtn
        // One listener class serves four views, told apart by the codes 0 to 3.
        this.binding!!.imgUser.setOnClickListener(ImageClickListener(this, 0))
        this.addBtn.setOnClickListener(ImageClickListener(this, 1))
        this.binding!!.retryBtn.setOnClickListener(ImageClickListener(this, 2))
        this.binding!!.dialogCloseBtn.setOnClickListener(ImageClickListener(this, 3))
    }
}
