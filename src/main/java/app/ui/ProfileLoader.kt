/*
 * Fills the navigation header from values read from dataStoreManager, then shows or hides the
 * given menu item by user level. Level, full name and username must all be stored. If any of them
 * is null, an IllegalStateException is thrown and the header fields after it are left unset.
 */
package app.ui

import android.view.MenuItem
import com.bumptech.glide.Glide
import app.common.FabricUtils
import app.common.SharedHolder
import app.preferences.PreferenceKeys
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R

suspend fun loadProfile(activity: MainActivity, configItem: MenuItem) {
    activity.userLevel = activity.dataStoreManager.getIntValue(PreferenceKeys.levelKey) ?: throw IllegalStateException("Level Missing")
    print("Flatbed level ${activity.userLevel}")
    activity.headerNameView!!.text = activity.dataStoreManager.getString(PreferenceKeys.fullNameKey, false) ?: throw IllegalStateException("Full Name Missing")
    activity.headerSubtitleView!!.text = activity.getString(R.string.balance, activity.dataStoreManager.getString(PreferenceKeys.usernameKey, false) ?: throw IllegalStateException("Username Missing") )
    // Depends on userLevel, so the level must be loaded before this line runs.
    activity.headerTitleView!!.text = FabricUtils.getTypeName(activity, activity.userLevel)
    val imageUrl = activity.dataStoreManager.getString(PreferenceKeys.profileImageKey, false)
    // With no stored image, headerImageView is left unchanged; if the load fails, the flatbed drawable
    // is shown.
    if (imageUrl != null) {
        // SharedHolder.instance is required only when an image path is stored.
        val configManager = SharedHolder.instance
            ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")
        // The stored path is joined straight onto getCdnServer() with no separator added.
        val url = configManager.getCdnServer() + imageUrl
        Glide.with(activity)
            .load(url)
            .circleCrop()
            .error(R.drawable.flatbed)
            .into(activity.headerImageView!!)
    }

    // The calculator settings item is shown only for level 4 and above.
    configItem.isVisible = activity.userLevel > 3

}
