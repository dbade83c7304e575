package views;

import android.view.View;

/**
 * The views of activity_login that LoginActivity fills in after looking each one up.
 */
public final class ScreenBinding {
  public View usernameInput;
  public View passwordInput;
  public View loginButton;
  public View progressBar;
  public View linkView;
}
