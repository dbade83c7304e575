/*
 * Bundles a row's root view with its four text views so an adapter can fill them by position
 * without looking them up again.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

/**
 * Binding of a list row of four texts (item_activity, item_expense); which text is which is set by
 * the adapter that fills it.
 */
public final class TextRowBinding {
  /**
   * Typed as plain View, so it accepts any root type the row layouts use.
   */
  public final View root;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  public final TextView fourthText;

  public TextRowBinding(View root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
