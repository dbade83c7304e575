/*
 * Exercises the users screen end to end. Tests seed the server directly over HTTP or through
 * AppDriver's serverForm and serverJson, open the list from the drawer, act on rows and dialogs
 * through their views, and then check both the rows on screen and what the server now holds. The
 * helpers chain in a set order: openUsers logs in and settles before rows are read, register and
 * openEdit find their dialog fragment in the list's fragment manager, and pickPhoto or takePhoto
 * answer the gallery or camera request through Robolectric shadows. Nearly every action is
 * followed by AppDriver.settle so that queued UI and network work finishes before the assertions.
 * AppDriver.offline wraps steps that must fail, for the retry paths.
 */
package com.main.rifaadmin

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.EditUserDialogFragment
import app.dialogs.RegisterDialogFragment
import app.ui.UsersFragment
import com.google.android.material.navigation.NavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** F1 users list, F2 register, F3 edit, F4 remove, from the drawer item "male". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class UsersTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    private fun post(path: String, body: JSONObject): String {
        // Talks to the test server on loopback port 8089, with a fresh connection for each call.
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        // HttpURLConnection throws from inputStream when the status is 400 or above, so error
        // bodies are read from errorStream. Either way the raw text goes back for the caller to
        // parse.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().use { it.readText() }
    }

    /**
     * Logs in for tenant rifa_db_4011 and returns the parsed reply. The tests only check for an
     * accessToken in it, which shows the password was accepted.
     */
    private fun login(username: String, password: String) = JSONObject(post("login", JSONObject()
        .put("tenant", "rifa_db_4011").put("username", username).put("password", password)))

    /** The server's users, by username. */
    private fun serverUsers(): Map<String, JSONObject> {
        // The list endpoint answers with a JSON array. associateBy keeps the last entry if a
        // username ever appeared twice.
        val list = JSONArray(AppDriver.serverJson("users-list-get", emptyMap()))
        return (0 until list.length()).map { list.getJSONObject(it) }.associateBy { it.getString("username") }
    }

    /** Adds a user straight to the server (multipart add-or-edit-user), for the jobs that need one. */
    private fun addUser(username: String, fullName: String, password: String, level: Int) {
        // Every form field is text, so level 2 is sent as "2".
        val fields = mapOf("fullName" to fullName, "usernameChange" to username, "password" to password, "level" to "$level")
        // A reply without "true" is taken as a refusal and fails the test here, before any UI
        // step.
        assertTrue(AppDriver.serverForm("add-or-edit-user", fields).contains("true"))
    }

    /** Logs in and opens the users list from the drawer item "male"; waits for its rows. */
    private fun openUsers(main: android.app.Activity = AppDriver.loginAsAdmin()): UsersFragment {
        (main as AppCompatActivity).findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.male, 0)
        // Lets the fragment load its users before the caller reads rows. The cast fails if the nav
        // host shows any other fragment.
        AppDriver.settle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as UsersFragment
    }

    private fun UsersFragment.rows(): List<View> {
        // Only children currently attached to the RecyclerView are returned, so for a long list
        // these would be just the laid-out rows.
        val rv = requireView().findViewById<RecyclerView>(R.id.rvUsers)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun UsersFragment.row(username: String) =
        rows().first { it.findViewById<TextView>(R.id.tvUsername).text.contains(username) }

    private fun UsersFragment.rowTexts() = rows().map { row ->
        listOf(R.id.tvFullName, R.id.tvUsername, R.id.tvUserLevel).joinToString(" | ") { row.findViewById<TextView>(it).text }
    }

    /**
     * Looks among the fragments of the list's parent manager and gives null when no dialog of that
     * type is there. reified is what lets filterIsInstance take T.
     */
    private inline fun <reified T : Fragment> dialogOf(f: UsersFragment): T? =
        f.parentFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Taps the edit button of [username]'s row; returns the edit dialog. */
    private fun openEdit(f: UsersFragment, username: String): EditUserDialogFragment {
        // Each row carries its own edit button. The click and settle must finish before the dialog
        // can be found.
        f.row(username).findViewById<View>(R.id.editUser).performClick()
        AppDriver.settle()
        return dialogOf<EditUserDialogFragment>(f)!!
    }

    private fun Fragment.edit(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    /** Picks [picture] from the gallery through the dialog's photo menu (the system picker answers). */
    private fun pickPhoto(dialog: Fragment, photoView: Int, picture: File) {
        // The photo view opens a popup menu. Its listener is called directly with the pick item,
        // as if the user had tapped it.
        dialog.requireView().findViewById<View>(photoView).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_pick_picture))
        val activity = dialog.requireActivity()
        // Takes the gallery request from the activity's queue of starts that await a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity.application).nextStartedActivity // not an activity of the app: AppDriver must not open it
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers as the gallery would: RESULT_OK, with the temp file's file Uri as the data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppDriver.settle()
    }

    /** Takes [picture] with the camera through the dialog's photo menu (the camera app answers). */
    private fun takePhoto(dialog: Fragment, photoView: Int, picture: File) {
        dialog.requireView().findViewById<View>(photoView).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_capture_picture))
        val activity = dialog.requireActivity()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity.application).nextStartedActivity
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // Unlike the gallery, the camera writes to a Uri the app chose in EXTRA_OUTPUT, and its
        // result carries no data. So the picture's bytes are registered as that Uri's content
        // before RESULT_OK is sent with null.
        @Suppress("DEPRECATION") val output = request.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        shadowOf(activity.contentResolver).registerInputStreamSupplier(output) { picture.inputStream() }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        AppDriver.settle()
    }

    private fun picture(): File {
        // Builds a 40x40 solid red PNG in a temp file: real image bytes that decode and upload
        // like a photo.
        val file = File.createTempFile("photo", ".png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Opens the register dialog from the list header's add button and fills it in. */
    private fun register(f: UsersFragment, name: String, username: String, password: String, confirm: String, level: Int, photo: File? = null): RegisterDialogFragment {
        // The list header's btnAction opens the register dialog.
        f.requireView().findViewById<View>(R.id.btnAction).performClick()
        AppDriver.settle()
        val dialog = dialogOf<RegisterDialogFragment>(f)!!
        if (photo != null) pickPhoto(dialog, R.id.imgUser, photo)
        dialog.edit(R.id.etFullName, name)
        dialog.edit(R.id.etUsername, username)
        dialog.edit(R.id.etPassword, password)
        dialog.edit(R.id.etPasswordConfirm, confirm)
        // Levels 1 to 5 sit at spinner positions 0 to 4, so level 3 selects position 2.
        dialog.requireView().findViewById<Spinner>(R.id.levelSpinner).setSelection(level - 1)
        dialog.requireView().findViewById<View>(R.id.addBtn).performClick()
        // The dialog is returned whether or not it closed, so callers check isAdded or the field
        // errors.
        AppDriver.settle()
        return dialog
    }

    @Test
    fun f1_listShowsTheServersUsers() {
        addUser("sara", "Sara Karimi", "password-1", 2)
        val f = openUsers()
        // The seeded admin comes first and the added user second, in the order the server lists
        // them.
        assertEquals(listOf("Rifa Admin | @admin | Level 5", "Sara Karimi | @sara | Level 2"), f.rowTexts())
    }

    @Test
    fun recycledRowDropsThePreviousPicture() {
        val fields = mapOf("fullName" to "Sara Karimi", "usernameChange" to "sara", "password" to "password-1", "level" to "2")
        // Seeds sara with the picture's bytes so that her row has a photo to load.
        AppDriver.serverForm("add-or-edit-user", fields, picture().readBytes())
        val f = openUsers()
        val image = f.row("sara").findViewById<android.widget.ImageView>(R.id.ivUser)
        // The photo loads asynchronously. waitUntil reports whether the drawable became a bitmap
        // in time.
        assertTrue(AppDriver.waitUntil { image.drawable is android.graphics.drawable.BitmapDrawable })
        // Rebinding sara's holder to position 0, the admin row, mimics recycling. Afterwards the
        // holder must no longer show sara's bitmap.
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvUsers)
        (rv.adapter as app.adapter.UserAdapter).onBindViewHolder(rv.getChildViewHolder(f.row("sara")) as RecyclerView.ViewHolder, 0)
        assertTrue(image.drawable !is android.graphics.drawable.BitmapDrawable)
    }

    @Test
    fun f2_registerUser() {
        val f = openUsers()
        val dialog = register(f, "Omid Rahimi", "omid", "secret-pass", "secret-pass", 3, picture())
        // isAdded false means the dialog closed after a successful save.
        assertEquals(false, dialog.isAdded)
        val omid = serverUsers()["omid"]!!
        assertEquals("Omid Rahimi", omid.getString("fullName"))
        assertEquals(3, omid.getInt("level"))
        // An imageUrl under uploads/ shows that the picked photo reached the server.
        assertTrue(omid.getString("imageUrl").startsWith("uploads/"))
        // A login with the new password proves the server stored it.
        assertTrue(login("omid", "secret-pass").has("accessToken"))
        // The open list reloads and shows the new user.
        assertTrue(f.rowTexts().contains("Omid Rahimi | @omid | Level 3"))
    }

    @Test
    fun f3_editUserKeepsBlankPassword() {
        addUser("sara", "Sara Karimi", "password-1", 2)
        val f = openUsers()
        val dialog = openEdit(f, "sara")
        val name = dialog.requireView().findViewById<EditText>(R.id.etFullName)
        val spinner = dialog.requireView().findViewById<Spinner>(R.id.levelSpinner)
        assertEquals("Sara Karimi", name.text.toString())
        // Sara's level 2 shows at position 1. setSelection(3) below makes her level 4.
        assertEquals(1, spinner.selectedItemPosition)
        name.setText("Sara Ahmadi")
        spinner.setSelection(3)
        takePhoto(dialog, R.id.ivUserPhoto, picture())
        // A set photoBitmap shows that the camera result was read back from the output Uri.
        assertTrue(dialog.photoBitmap != null)
        dialog.requireView().findViewById<View>(R.id.saveBtn).performClick()
        AppDriver.settle()
        assertEquals(false, dialog.isAdded)
        val sara = serverUsers()["sara"]!!
        assertEquals("Sara Ahmadi", sara.getString("fullName"))
        assertEquals(4, sara.getInt("level"))
        assertTrue(sara.getString("imageUrl").startsWith("uploads/"))
        // The password fields were left blank, so the old password-1 must still log in.
        assertTrue(login("sara", "password-1").has("accessToken"))
        // The open list reloads and shows the changed row.
        assertTrue(f.rowTexts().contains("Sara Ahmadi | @sara | Level 4"))
    }

    @Test
    fun f4_removeUserAfterConfirm() {
        addUser("sara", "Sara Karimi", "password-1", 2)
        val f = openUsers()
        f.row("sara").findViewById<View>(R.id.deleteUser).performClick()
        AppDriver.settle()
        // Delete asks first, and the positive button confirms.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs main-thread tasks one at a time until the confirm dialog has closed, then settles
        // the remaining work.
        while (confirm.isShowing) shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        AppDriver.settle()
        assertEquals(listOf("Rifa Admin | @admin | Level 5"), f.rowTexts())
        assertNull(serverUsers()["sara"])
    }

    /**
     * Looks up a string by resource name in the running app's package. An unknown name gives id 0,
     * and getString then throws Resources.NotFoundException.
     */
    private fun str(name: String) = AppDriver.current!!.getString(
        AppDriver.current!!.resources.getIdentifier(name, "string", AppDriver.current!!.packageName))

    @Test
    fun registerRefusesShortOrMismatchedPassword() {
        val f = openUsers()
        // "short12" has 7 characters and is refused with code_short on the password field.
        val short = register(f, "Omid Rahimi", "omid", "short12", "short12", 1)
        assertEquals(str("code_short"), short.requireView().findViewById<EditText>(R.id.etPassword).error)
        short.requireView().findViewById<View>(R.id.dialogCloseBtn).performClick()
        AppDriver.settle()
        // The two passwords differ only in the case of the last letter. The refusal lands on the
        // confirm field and the dialog stays open.
        val mismatch = register(f, "Omid Rahimi", "omid", "secret-pass", "secret-pasS", 1)
        assertEquals(str("code_conflict"), mismatch.requireView().findViewById<EditText>(R.id.etPasswordConfirm).error)
        assertTrue(mismatch.isAdded)
        // Neither refused attempt left a user behind: the server still holds only admin.
        assertEquals(setOf("admin"), serverUsers().keys)
    }

    @Test
    fun editWithNewPasswordChangesItAndShortOneIsRefused() {
        addUser("sara", "Sara Karimi", "password-1", 2)
        val f = openUsers()
        val dialog = openEdit(f, "sara")
        // In f3 the blank password fields were not sent. Here the change-password button is
        // pressed first so that the new password takes part in the save.
        dialog.requireView().findViewById<View>(R.id.changePasswordBtn).performClick()
        // "short" has 5 characters and is refused with password_length_error while the dialog
        // stays open.
        dialog.edit(R.id.etPassword, "short")
        dialog.edit(R.id.etPasswordConfirm, "short")
        dialog.requireView().findViewById<View>(R.id.saveBtn).performClick()
        AppDriver.settle()
        assertEquals(str("password_length_error"), dialog.requireView().findViewById<EditText>(R.id.etPassword).error)
        dialog.edit(R.id.etPassword, "new-password")
        dialog.edit(R.id.etPasswordConfirm, "new-password")
        dialog.requireView().findViewById<View>(R.id.saveBtn).performClick()
        AppDriver.settle()
        assertEquals(false, dialog.isAdded)
        assertTrue(login("sara", "new-password").has("accessToken"))
    }

    @Test
    fun cameraTargetSurvivesRecreation() {
        addUser("sara", "Sara Karimi", "password-1", 2)
        val f = openUsers()
        val dialog = openEdit(f, "sara")
        dialog.requireView().findViewById<View>(R.id.ivUserPhoto).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The camera is asked for but never answers, as when the camera app is in front.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_capture_picture))
        // The camera app is in front while the dialog is saved and made again.
        val again = EditUserDialogFragment().apply { setInitialSavedState(dialog.parentFragmentManager.saveFragmentInstanceState(dialog)) }
        // A new EditUserDialogFragment built from the saved state must hold the same photoUri, so
        // that a later camera result still lands where the app expects it.
        again.show(dialog.parentFragmentManager, "again")
        AppDriver.settle()
        assertEquals(dialog.photoUri!!, again.photoUri)
    }

    @Test
    fun failedEditLeavesOnlyRetry() {
        addUser("sara", "Sara Karimi", "password-1", 2)
        val f = openUsers()
        val dialog = openEdit(f, "sara")
        dialog.edit(R.id.etFullName, "Sara Ahmadi")
        // The save fails while offline. The dialog must then show retry and hide the loading view.
        AppDriver.offline {
            dialog.requireView().findViewById<View>(R.id.saveBtn).performClick()
            AppDriver.settle()
        }
        val v = dialog.requireView()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.retryBtn).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.loadingLayout).visibility)
        // Outside offline, retry sends the same edit, which now succeeds and closes the dialog.
        v.findViewById<View>(R.id.retryBtn).performClick()
        AppDriver.settle()
        assertEquals(false, dialog.isAdded)
        assertEquals("Sara Ahmadi", serverUsers()["sara"]!!.getString("fullName"))
    }

    @Test
    fun failedLoadShowsRetryAndRemovingYourselfIsRefused() {
        val main = AppDriver.loginAsAdmin()
        // offline returns the block's value, here the fragment. The failed load raises an error
        // dialog, and pressing its positive button leaves an empty list with retry shown.
        val f = AppDriver.offline {
            val f = openUsers(main)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppDriver.settle()
            f
        }
        val retry = f.requireView().findViewById<View>(R.id.retry)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(emptyList<String>(), f.rowTexts())
        retry.performClick()
        AppDriver.settle()
        // Retry, now online, loads the list with admin alone.
        assertEquals(listOf("Rifa Admin | @admin | Level 5"), f.rowTexts())
        // The server refuses to remove the signed-in user: the row stays and a toast says so.
        f.row("admin").findViewById<View>(R.id.deleteUser).performClick()
        AppDriver.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
        // The refusal shows inner_error as a toast, and admin's row stays in the list.
        assertEquals(str("inner_error"), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Rifa Admin | @admin | Level 5"), f.rowTexts())
    }

    @Test
    fun editingTheLevel5AccountKeepsItsLevel() {
        val f = openUsers()
        val dialog = openEdit(f, "admin")
        // Position 4 is level 5, the admin's level.
        assertEquals(4, dialog.requireView().findViewById<Spinner>(R.id.levelSpinner).selectedItemPosition)
        dialog.requireView().findViewById<View>(R.id.saveBtn).performClick()
        AppDriver.settle()
        assertEquals(false, dialog.isAdded)
        // Saving without changes keeps admin at level 5 on the server.
        assertEquals(5, serverUsers()["admin"]!!.getInt("level"))
    }
}
