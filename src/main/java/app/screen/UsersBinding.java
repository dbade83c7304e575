package app.screen;

import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.header.HeaderBinding;

/**
 * Binding of the users screen (layout users): the header, the wait panel (llWait), the retry
 * button (actionButton = repeatBtn) and the list; mainLayout is the root.
 */
public final class UsersBinding {
  public final ConstraintLayout root;
  public final ConstraintLayout mainLayout;
  public final HeaderBinding header;
  public final LinearLayout llWait;
  public final Button actionButton;
  public final Button repeatBtn;
  public final RecyclerView rvUsers;

  public UsersBinding(ConstraintLayout root, HeaderBinding header, LinearLayout llWait, Button actionButton, RecyclerView rvUsers) {
    this.root = root;
    this.mainLayout = root;
    this.header = header;
    this.llWait = llWait;
    this.actionButton = actionButton;
    this.repeatBtn = actionButton;
    this.rvUsers = rvUsers;
  }
}
