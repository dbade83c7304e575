/*
 * All fields are mutable and stay null until assigned; the class sets nothing itself and has only
 * Java's default constructor.
 */
package views;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of activity_login that LoginActivity fills in after looking each one up.
 */
public final class ScreenBinding {
  public EditText usernameInput;
  public EditText passwordInput;
  public Button loginButton;
  public ProgressBar progressBar;
  public TextView linkView;
}
