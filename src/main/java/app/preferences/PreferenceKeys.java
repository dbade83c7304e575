/*
 * Shared DataStore keys, built once when the class loads, that the preference write actions use.
 * Each key wraps a fixed name string. All of them are string keys except levelKey, which holds an
 * int.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
    /**
     * Stored values are found by these names, so renaming one leaves data saved under the old name
     * unreachable.
     */
    public static final Preferences.Key<String> defaultLanguageKey = PreferencesKeys.stringKey("default_language");
    public static final Preferences.Key<String> nightModeKey = PreferencesKeys.stringKey("night_mode_pref");
    public static final Preferences.Key<String> accessTokenKey = PreferencesKeys.stringKey("access_token");
    public static final Preferences.Key<String> refreshTokenKey = PreferencesKeys.stringKey("refresh_token");
    public static final Preferences.Key<String> fullNameKey = PreferencesKeys.stringKey("full_name");
    public static final Preferences.Key<String> usernameKey = PreferencesKeys.stringKey("username");
    public static final Preferences.Key<Integer> levelKey = PreferencesKeys.intKey("level");
    public static final Preferences.Key<String> profileImageKey = PreferencesKeys.stringKey("profile_image");
    public static final Preferences.Key<String> standardSizesKey = PreferencesKeys.stringKey("standard_sizes");
    public static final Preferences.Key<String> tailorsListKey = PreferencesKeys.stringKey("tailors_list");
}
