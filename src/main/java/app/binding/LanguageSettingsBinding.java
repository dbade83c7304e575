/*
 * Keeps the views of the language settings screen in final fields and, through ViewBinding,
 * exposes the root LinearLayout so the owning fragment can return it as its view. The nested
 * header binding is held whole rather than as separate views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.toolbar.HeaderBarBinding;

/**
 * Binding of fragment_language_settings (layout 2131558483): language and night-mode rows with
 * their value labels, change password, log out and the header.
 */
public final class LanguageSettingsBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach it only through getRoot.
   */
  private final LinearLayout rootView;
  public final LinearLayout languageRow;
  public final TextView changePasswordText;
  public final HeaderBarBinding header;
  public final TextView logoutText;
  public final LinearLayout nightModeRow;
  public final TextView defaultLangLabel;
  public final TextView nightModeLabel;

  public LanguageSettingsBinding(LinearLayout rootView, LinearLayout languageRow, TextView changePasswordText, HeaderBarBinding header, TextView logoutText, LinearLayout nightModeRow, TextView defaultLangLabel, TextView nightModeLabel) {
    this.rootView = rootView;
    this.languageRow = languageRow;
    this.changePasswordText = changePasswordText;
    this.header = header;
    this.logoutText = logoutText;
    this.nightModeRow = nightModeRow;
    this.defaultLangLabel = defaultLangLabel;
    this.nightModeLabel = nightModeLabel;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete type
   * without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
