package app.header;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The users screen's header (header_bar): prevPage is the add-user button (btnAction), nextPage
 * the back button (btnBack), and the title.
 */
public final class HeaderBinding {
  public final AppCompatImageButton prevPage;
  public final AppCompatImageButton nextPage;
  public final TextView title;

  public HeaderBinding(AppCompatImageButton prevPage, AppCompatImageButton nextPage, TextView title) {
    this.prevPage = prevPage;
    this.nextPage = nextPage;
    this.title = title;
  }
}
