/*
 * Shows the change-password form and stores its views in public lateinit fields. The back button
 * and the change button each get their own ChangePasswordClickListener, and the number passed in
 * tells the listener which button it serves. All fields are assigned before any listener is
 * attached, so the listener can read them. Reading a field before onCreate throws
 * UninitializedPropertyAccessException.
 */
package com.main.rifaadmin.settings

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.language.ChangePasswordClickListener
import com.main.rifaadmin.R

/**
 * Change-password form opened from the settings screen; ChangePasswordClickListener checks the
 * fields and sends the change.
 */
class ChangePasswordActivity : AppCompatActivity() {
    lateinit var etOldPassword: EditText
    lateinit var etNewPassword: EditText
    lateinit var etConfirmNewPassword: EditText
    lateinit var changePasswordBtn: Button
    lateinit var pbWait: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // The title comes from a string resource, so it follows the app's current language.
        findViewById<TextView>(R.id.tvWelcomeMessage).text = getString(R.string.change_password)
        etOldPassword = findViewById(R.id.etOldPassword)
        etNewPassword = findViewById(R.id.etNewPassword)
        etConfirmNewPassword = findViewById(R.id.etConfirmNewPassword)
        changePasswordBtn = findViewById(R.id.changePasswordBtn)
        pbWait = findViewById(R.id.pbWait)
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(ChangePasswordClickListener(this, 0))
        changePasswordBtn.setOnClickListener(ChangePasswordClickListener(this, 1))
    }
}
