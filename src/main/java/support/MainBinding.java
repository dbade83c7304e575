package support;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** The bill row binding as the search results inflate it (the same item_bill binding). */
public final class MainBinding extends app.layout.MainBinding {
  private MainBinding(app.layout.MainBinding b) {
    super(b);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return new MainBinding(app.layout.MainBinding.inflate(inflater, parent));
  }
}
