/*
 * Holds the main activity's views as final fields, each set once by the constructor to exactly
 * what the caller passed.
 */
package app.binding;

import android.widget.ProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds activity_main, whose root is the DrawerLayout itself.
 */
public final class MainBinding {
  /**
   * Same type as drawerLayout; the constructor stores the two arguments separately, so whether
   * they are one instance depends on the caller.
   */
  public final DrawerLayout root;
  public final BottomNavigationView bottomNavigationView;
  public final DrawerLayout drawerLayout;
  public final FloatingActionButton fab;
  public final NavigationView navView;
  public final ProgressBar progressBar;

  public MainBinding(DrawerLayout root, BottomNavigationView bottomNavigationView, DrawerLayout drawerLayout,
      FloatingActionButton fab, NavigationView navView, ProgressBar progressBar) {
    this.root = root;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.navView = navView;
    this.progressBar = progressBar;
  }
}
