package com.main.rifaadmin.generals

import androidx.appcompat.app.AppCompatActivity

/** A screen whose back button (ClickHandler kind 10) closes it; nothing in the app starts it. */
class WebViewActivity : AppCompatActivity()
