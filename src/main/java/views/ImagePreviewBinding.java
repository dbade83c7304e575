/*
 * Binds two different layouts through one type. The private constructor serves the header bar and
 * leaves the dialog fields null; the public one serves the image-preview dialog and leaves the
 * header fields null. bind finds the four header views in turn and fails if any of them is absent,
 * so a binding it returns always has all four.
 */
package views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.main.rifaadmin.R;

/**
 * Binding of the included header_bar: back button, title, progress bar and an optional action
 * button (hidden unless a screen shows it).
 */
public final class ImagePreviewBinding implements ViewBinding {
  private final View rootView;
  public final ImageButton btnBack;
  public final TextView tvWelcomeMessage;
  public final ProgressBar progressBar;
  public final ImageButton btnAction;

  private ImagePreviewBinding(View rootView, ImageButton btnBack, TextView tvWelcomeMessage,
      ProgressBar progressBar, ImageButton btnAction) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvWelcomeMessage = tvWelcomeMessage;
    this.progressBar = progressBar;
    this.btnAction = btnAction;
    // Java requires every final field to be set in each constructor, so the other layout's fields
    // are set to null explicitly.
    this.closeButton = null;
    this.photoView = null;
  }

  /** dialog_image_preview (ImagePreviewDialogFragment): close button and photo; header fields stay null. */
  public final View closeButton;
  public final View photoView;

  public ImagePreviewBinding(View rootView, View closeButton, View photoView, int unused) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.photoView = photoView;
    this.btnBack = null;
    this.tvWelcomeMessage = null;
    this.progressBar = null;
    this.btnAction = null;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ImagePreviewBinding bind(View rootView) {
    // id always holds the last ID looked up, so on failure the message names the first missing
    // view. For example, if btnBack and tvWelcomeMessage are found but progressBar is not, the
    // message names progressBar.
    int id = R.id.btnBack;
    ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
    if (btnBack != null) {
      id = R.id.tvWelcomeMessage;
      TextView tvWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeMessage != null) {
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = R.id.btnAction;
          ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
          if (btnAction != null) {
            return new ImagePreviewBinding(rootView, btnBack, tvWelcomeMessage, progressBar, btnAction);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws NullPointerException carrying the resource name; bind never returns
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
