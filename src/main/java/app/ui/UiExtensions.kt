package app.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.main.rifaadmin.MainActivity

// The shrunk library and activity names app/ui still calls, mapped onto the real members.

/** FragmentManager.L(): pop the back stack (the screens' back buttons). */
fun FragmentManager.L() = popBackStack()

/** MainActivity.q(): its support fragment manager. */
fun MainActivity.q(): FragmentManager = supportFragmentManager

/** ActivityResultLauncher.a(input): launch it. */
fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)

/** The date picker's confirm (ClickHandler kind 11): close the picker. */
fun MaterialDatePicker<*>.h() = dismiss()

/** FabMenuClickListener is MenuClickListener (the FAB menu buttons 0-3). */
typealias FabMenuClickListener = MenuClickListener

/** Top-level screens, where back asks twice before leaving the app. */
typealias ImagePickCallback = DashboardFragment
