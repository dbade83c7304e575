/*
 * Inflates activity_try_again without a parent and finds the message and retry views by id; the
 * private constructor makes inflate the only way to get one.
 */
package com.main.rifaadmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.main.rifaadmin.R;

/**
 * Binding of activity_try_again: the error message and the retry button.
 */
public final class ActivityTryAgainBinding implements ViewBinding {
  private final View rootView;
  public final TextView messageText;
  public final Button retryButton;

  private ActivityTryAgainBinding(View rootView, TextView messageText, Button retryButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityTryAgainBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_try_again, null, false);
    // findChildViewById returns null for an id it cannot find, and nothing here checks, so a
    // layout without messageText or retryButton leaves that field null.
    return new ActivityTryAgainBinding(root, ViewBindings.findChildViewById(root, R.id.messageText),
        ViewBindings.findChildViewById(root, R.id.retryButton));
  }
}
