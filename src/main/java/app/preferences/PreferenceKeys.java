package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * The strings are the names stored on disk, so renaming one leaves old values unread. levelKey
 * holds an int and the rest hold strings, so each must be read with its matching type.
 */
public abstract class PreferenceKeys {
    public static final Preferences.Key defaultLanguageKey = PreferencesKeys.stringKey("default_language");
    public static final Preferences.Key nightModeKey = PreferencesKeys.stringKey("night_mode_pref");
    public static final Preferences.Key accessTokenKey = PreferencesKeys.stringKey("access_token");
    public static final Preferences.Key refreshTokenKey = PreferencesKeys.stringKey("refresh_token");
    public static final Preferences.Key fullNameKey = PreferencesKeys.stringKey("full_name");
    public static final Preferences.Key usernameKey = PreferencesKeys.stringKey("username");
    public static final Preferences.Key levelKey = PreferencesKeys.intKey("level");
    public static final Preferences.Key profileImageKey = PreferencesKeys.stringKey("profile_image");
    public static final Preferences.Key standardSizesKey = PreferencesKeys.stringKey("standard_sizes");
    public static final Preferences.Key tailorsListKey = PreferencesKeys.stringKey("tailors_list");
}
