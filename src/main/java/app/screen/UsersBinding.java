/*
 * Groups the users screen's views, including a nested HeaderBinding, as final fields that the
 * screen's code uses to toggle the wait panel, the retry button and the list.
 */
package app.screen;

import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.header.HeaderBinding;

/**
 * Binding of the users screen (layout users): the header, the wait panel (llWait), the retry
 * button and the list.
 */
public final class UsersBinding {
  public final ConstraintLayout root;
  public final HeaderBinding header;
  public final LinearLayout llWait;
  public final Button retry;
  public final RecyclerView rvUsers;

  /**
   * Stores views found elsewhere; it performs no lookup, so every argument comes from the caller.
   */
  public UsersBinding(ConstraintLayout root, HeaderBinding header, LinearLayout llWait, Button retry, RecyclerView rvUsers) {
    this.root = root;
    this.header = header;
    this.llWait = llWait;
    this.retry = retry;
    this.rvUsers = rvUsers;
  }
}
