/*
 * Hosts a no-title dialog for editing a user. It binds the layout's views by hand, fills the
 * fields from the activity-scoped MainViewModel user, and wires each button to an
 * EditUserClickListener carrying an action code. A chosen or captured photo arrives through one of
 * two result launchers and is shown circle-cropped. It is also decoded and turned upright from its
 * EXIF orientation into photoBitmap for upload. The binding and the lateinit view fields set in
 * onViewCreated are the shared state that saveUserAction reads, so they exist only between
 * onCreateView and onDestroyView.
 */
package app.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.bill.binding.EditFormBinding
import app.ui.CallbackFunction
import com.bumptech.glide.Glide
import com.main.rifaadmin.R
import com.main.rifaadmin.data.MainViewModel

class EditUserDialogFragment : DialogFragment() {
    /**
     * Target Uri for the camera. It must be set before takePhotoLauncher runs, because the result
     * callback only reports success and reads the image back from here.
     */
    var photoUri: Uri? = null
    /**
     * Decoded, upright image sent with the save; it stays null until a photo loads.
     */
    var photoBitmap: Bitmap? = null
    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is started, as the Activity Result API requires. A cancelled pick
     * yields a null uri and changes nothing.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> uri?.let { loadPhotoFromUri(it) } }

    /**
     * TakePicture writes into the Uri it was launched with and returns only a success flag, so the
     * image is loaded from photoUri. A failed or cancelled capture leaves the current photo.
     */
    val takePhotoLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success -> if (success) photoUri?.let { loadPhotoFromUri(it) } }

    /**
     * Decodes the image into photoBitmap and shows it in the photo view. Glide loads from the Uri
     * itself, so the preview is attempted even when decoding failed.
     */
    fun loadPhotoFromUri(uri: Uri) {
        // The try result becomes photoBitmap, so a photo that fails to decode replaces any earlier
        // one with null.
        photoBitmap = try {
            // If the resolver returns no stream, the safe call yields null without an exception.
            requireActivity().contentResolver.openInputStream(uri)?.use { stream ->
                val original = BitmapFactory.decodeStream(stream)
                // A second stream is opened for EXIF because decodeStream has consumed the first.
                // A missing tag counts as ORIENTATION_NORMAL, giving 0 degrees.
                val orientation = requireActivity().contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
                    .getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )

                // Only the three pure rotation values are handled; mirrored or other orientations
                // fall to 0 and the bitmap is kept as decoded.
                val degrees = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }

                // The unrotated original is returned as is when no rotation is needed, so no copy
                // is made.
                if (degrees != 0) {
                    // For example, a 4000x3000 bitmap tagged ROTATE_90 becomes 3000x4000 after a
                    // 90 degree rotation; the last createBitmap argument turns on filtering.
                    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
                    Bitmap.createBitmap(
                        original, 0, 0, original.width, original.height,
                        matrix, true
                    )
                } else original
            }
        } catch (e: Exception) {
            // A decode that returns null fails on original.width and ends here, so photoBitmap
            // becomes null.
            e.printStackTrace()
            null
        }

        // The binding must be non-null here, so photo results have to arrive while the view
        // exists.
        Glide.with(this)
            .load(uri)
            .centerInside()
            .circleCrop()
            .into(binding!!.ivUserPhoto)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes first.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        // The camera's target survives a recreation while the camera app is in front.
        photoUri = savedInstanceState?.getParcelable("photoUri")
    }

    /**
     * Pairs with the restore in onCreate under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoUri", photoUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the dialog attaches the returned root itself.
        val view = inflater.inflate(R.layout.dialog_edit_user, container, false)
        // Views are looked up in turn; missingId is the one reported if a lookup fails
        var missingId = R.id.changePasswordBtn
        val changePasswordBtn = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.changePasswordBtn)
        if (changePasswordBtn != null) {
            missingId = R.id.contentLayout
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout)
            if (contentLayout != null) {
                missingId = R.id.closeButton
                val closeButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.closeButton)
                if (closeButton != null) {
                    missingId = R.id.etFullName
                    val nameInput = ViewBindings.findChildViewById<EditText>(view, R.id.etFullName)
                    if (nameInput != null) {
                        missingId = R.id.etPassword
                        val passwordInput = ViewBindings.findChildViewById<EditText>(view, R.id.etPassword)
                        if (passwordInput != null) {
                            missingId = R.id.etPasswordConfirm
                            val passwordConfirmInput =
                                ViewBindings.findChildViewById<EditText>(view, R.id.etPasswordConfirm)
                            if (passwordConfirmInput != null) {
                                missingId = R.id.etUsername
                                val usernameInput = ViewBindings.findChildViewById<EditText>(view, R.id.etUsername)
                                if (usernameInput != null) {
                                    missingId = R.id.ivUserPhoto
                                    val photoView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivUserPhoto)
                                    if (photoView != null) {
                                        missingId = R.id.levelSpinner
                                        val spinner =
                                            ViewBindings.findChildViewById<Spinner>(view, R.id.levelSpinner)
                                        if (spinner != null) {
                                            missingId = R.id.levelLayout
                                            // levelLayout, and later tvLevel and tvTitle, are only
                                            // checked for presence and are not passed into the
                                            // binding.
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.levelLayout) != null) {
                                                missingId = R.id.loadingLayout
                                                val loadingLayout =
                                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.loadingLayout)
                                                if (loadingLayout != null) {
                                                    missingId = R.id.progressBar
                                                    val progressBar =
                                                        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                                                    if (progressBar != null) {
                                                        missingId = R.id.retryBtn
                                                        val retryButton =
                                                            ViewBindings.findChildViewById<Button>(view, R.id.retryBtn)
                                                        if (retryButton != null) {
                                                            missingId = R.id.saveBtn
                                                            val saveButton =
                                                                ViewBindings.findChildViewById<Button>(view, R.id.saveBtn)
                                                            if (saveButton != null) {
                                                                missingId = R.id.tvLevel
                                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvLevel) != null) {
                                                                    missingId = R.id.tvStatus
                                                                    val statusView =
                                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tvStatus)
                                                                    if (statusView != null) {
                                                                        missingId = R.id.tvTitle
                                                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) != null) {
                                                                            // Argument order must match EditFormBinding's
                                                                            // constructor.
                                                                            binding = EditFormBinding(
                                                                                view as ScrollView,
                                                                                changePasswordBtn,
                                                                                contentLayout,
                                                                                closeButton,
                                                                                nameInput,
                                                                                passwordInput,
                                                                                passwordConfirmInput,
                                                                                usernameInput,
                                                                                photoView,
                                                                                spinner,
                                                                                loadingLayout,
                                                                                progressBar,
                                                                                retryButton,
                                                                                saveButton,
                                                                                statusView
                                                                            )
                                                                            // Back presses and outside taps no longer dismiss.
                                                                            // Only an explicit dismiss call, from the close
                                                                            // button or the save flow, closes the dialog.
                                                                            isCancelable = false
                                                                            return binding!!.rootView
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the last tried id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held; any binding!!
        // after this point throws.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sets the width to 90% of the screen and the height to WRAP_CONTENT; a 1080 px
        // screen gives 972. This runs in onStart because the dialog window exists by then.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Caches the inputs in lateinit fields that saveUserAction reads; reading them before this
        // runs throws UninitializedPropertyAccessException.
        etFullName = binding!!.etFullName
        etUsername = binding!!.etUsername
        etPassword = binding!!.etPassword
        etPasswordConfirm = binding!!.etPasswordConfirm
        levelSpinner = binding!!.levelSpinner
        saveBtn = binding!!.saveBtn
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // null user leaves the fields as they are; CallbackFunction kind 6 also fills name and level.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                etUsername.setText(user.username)
                CallbackFunction(this, 6).invoke(user)
            }
        }

        // The action codes match the branches in EditUserClickListener: 0 photo menu, 1 save, 2
        // retry, 3 close, 4 password toggle.
        binding!!.ivUserPhoto.setOnClickListener(EditUserClickListener(this, 0))
        saveBtn.setOnClickListener(EditUserClickListener(this, 1))
        binding!!.retryBtn.setOnClickListener(EditUserClickListener(this, 2))
        (binding!!.closeButton as AppCompatImageButton).setOnClickListener(EditUserClickListener(this, 3))
        (binding!!.changePasswordBtn as AppCompatImageButton).setOnClickListener(EditUserClickListener(this, 4))
    }

    /**
     * Set in onViewCreated from the binding and kept as fields so saveUserAction can read them
     * directly.
     */
    lateinit var etFullName: EditText
    lateinit var etUsername: EditText
    lateinit var etPassword: EditText
    lateinit var etPasswordConfirm: EditText
    lateinit var levelSpinner: Spinner
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: EditFormBinding? = null
    /**
     * Whether the password inputs are shown. It starts false and is flipped only by the toggle
     * branch of EditUserClickListener.
     */
    var passwordVisible = false
    lateinit var saveBtn: Button
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * user. The lazy lookup needs the fragment attached on first use.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
}
