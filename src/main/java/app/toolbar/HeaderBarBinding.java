/*
 * Looks up a header bar's back button and title inside a given view and keeps them together with
 * that view.
 */
package app.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.main.rifaadmin.R;

/**
 * Binding of the included screen header (header_bar) as the settings, inventory, detail and
 * selection screens read it: back button and title.
 */
public final class HeaderBarBinding {
  public final View root;
  public final ImageButton backButton;
  public final TextView titleText;

  private HeaderBarBinding(View root, ImageButton backButton, TextView titleText) {
    this.root = root;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  /**
   * Searches beneath the given view for the back button and the title. Nothing is inflated here,
   * and root is kept as given.
   */
  public static HeaderBarBinding bind(View root) {
    ImageButton back = ViewBindings.findChildViewById(root, R.id.btnBack);
    TextView title = ViewBindings.findChildViewById(root, R.id.tvWelcomeMessage);
    // If either view is missing this throws at once, so callers never receive a binding with a
    // null field.
    if (back == null || title == null) {
      throw new NullPointerException("Missing required view in header_bar");
    }
    return new HeaderBarBinding(root, back, title);
  }
}
