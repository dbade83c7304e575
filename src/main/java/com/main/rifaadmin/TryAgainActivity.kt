/*
 * Shows the text passed in the "error_message" extra and closes when retry is pressed, so the
 * screen beneath it shows again.
 */
package com.main.rifaadmin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.main.rifaadmin.databinding.ActivityTryAgainBinding

class TryAgainActivity : AppCompatActivity()
{
    private lateinit var binding: ActivityTryAgainBinding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // 1. Inflate
        binding = ActivityTryAgainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the extra is absent this is null, and the message view is left empty.
        val errorMessage = intent.getStringExtra("error_message")

        binding.messageText.text = errorMessage

        binding.retryButton.setOnClickListener { finish() }
    }
}
