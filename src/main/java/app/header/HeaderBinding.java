/*
 * Holds the three views of the users screen's header bar as final fields.
 */
package app.header;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The users screen's header (header_bar): the add-user button (btnAction), the back button
 * (btnBack) and the title.
 */
public final class HeaderBinding {
  public final AppCompatImageButton btnAction;
  public final AppCompatImageButton btnBack;
  public final TextView title;

  /**
   * The caller looks the views up, and the constructor only stores them, with no lookup or check
   * of its own.
   */
  public HeaderBinding(AppCompatImageButton btnAction, AppCompatImageButton btnBack, TextView title) {
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.title = title;
  }
}
