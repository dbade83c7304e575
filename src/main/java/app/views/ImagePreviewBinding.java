package app.views;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import com.main.rifaadmin.R;

/**
 * Binding of the toolbar include (header_bar) of fragment_detail and image_preview: the back
 * button and the title.
 */
public final class ImagePreviewBinding {
  public final View root;
  public final AppCompatImageButton button;
  public final TextView titleView;

  private ImagePreviewBinding(View root, AppCompatImageButton button, TextView titleView) {
    this.root = root;
    this.button = button;
    this.titleView = titleView;
  }

  public static ImagePreviewBinding bind(View root) {
    int id = R.id.btnBack;
    AppCompatImageButton button = ViewBindings.findChildViewById(root, id);
    if (button != null) {
      id = R.id.tvWelcomeMessage;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView != null) {
        return new ImagePreviewBinding(root, button, titleView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
