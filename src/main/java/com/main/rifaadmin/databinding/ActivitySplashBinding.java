/*
 * Inflates activity_splash with no parent and wraps the result, which getRoot returns; the private
 * constructor makes inflate the only way to build one.
 */
package com.main.rifaadmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.main.rifaadmin.R;

/**
 * Binding of activity_splash; the splash screen binds only its root.
 */
public final class ActivitySplashBinding implements ViewBinding {
  private final View rootView;

  private ActivitySplashBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
  }
}
