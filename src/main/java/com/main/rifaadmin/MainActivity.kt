/*
 * Hosts the main screen. onCreate builds a MainBinding by hand from activity_main, connects the
 * bottom navigation, drawer, back handling and floating button to helper listeners, and puts a
 * DashboardFragment into the nav_host container. Helper classes then call back into the activity:
 * replaceFragment changes what nav_host shows, animateReveal collapses the overlay held in
 * rootBinding, and showProduct loads a product by its code. The three view models are exposed
 * through lazy delegates. The preferences repository must already be in AppContainer when the
 * activity object is constructed.
 */
package com.main.rifaadmin

import app.base.BaseActivity
import app.binding.MainBinding
import app.callbacks.ScanResultCallback
import app.container.AppContainer
import app.databinding.FabMenuBinding
import app.preferences.PreferencesRepository
import app.ui.DrawerItemSelectedListener
import app.ui.BackStackSyncListener
import app.ui.ClickHandler
import app.ui.DashboardFragment
import app.ui.DrawerBackPressCallback
import app.ui.OverlayRemoveListener
import app.ui.loadProfile
import app.ui.loadProduct
import androidx.viewbinding.ViewBindings
import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.MainViewModel
import com.main.rifaadmin.data.ProductViewModel
import kotlinx.coroutines.launch
import kotlin.math.hypot

class MainActivity : BaseActivity() {

    lateinit var binding: MainBinding
    var headerNameView: TextView? = null
    var headerSubtitleView: TextView? = null
    var headerTitleView: TextView? = null
    var headerImageView: ImageView? = null
    lateinit var fragMan: FragmentManager
    /**
     * viewModels() returns a Lazy delegate, not the model itself, so these three fields hold Lazy
     * objects and callers read .value; each model is created on first access and is scoped to this
     * activity.
     */
    val mainViewModel = viewModels<MainViewModel>()
    val productViewModel = viewModels<ProductViewModel>()
    val billViewModel = viewModels<BillViewModel>()

    /**
     * This runs while the activity object is constructed, before onCreate. It relies on the
     * application's onCreate having already filled AppContainer.preferences; if that has not
     * happened, construction fails with this exception.
     */
    val dataStoreManager: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
    /**
     * The launcher is created as a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED; every result is handed to the ScanResultCallback
     * built here.
     */
    val requestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultCallback(this, 5))

    companion object {
        @JvmStatic
        fun uncheckBottomMenu(view: BottomNavigationView) {
            // Exclusive checking is turned off so that every item can be unchecked
            view.menu.setGroupCheckable(0, true, false)
            val size = view.menu.size()
            for (i in 0 until size) {
                view.menu.getItem(i).isChecked = false
            }
            // Exclusive checking is switched back on after the loop, so all items stay unchecked
            // but single selection works again on the next tap.
            view.menu.setGroupCheckable(0, true, true)
        }

        @JvmStatic
        fun uncheckNavigationMenu(view: NavigationView) {
            // Only top-level items are visited, because size() does not count items inside
            // submenus; those keep their checked state.
            val menu: Menu = view.menu
            val size = menu.size()
            for (i in 0 until size) {
                menu.getItem(i).isChecked = false
            }
        }
    }

    var userLevel = 1

    /**
     * The progress bar is hidden and the root re-enabled as soon as launch returns, not after
     * loadProduct finishes, because launch does not wait for the coroutine.
     */
    fun showProduct(code: String) {
        this.lifecycleScope.launch { loadProduct(this@MainActivity, code) }
        binding.progressBar.visibility = View.GONE
        binding.root.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root: View = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The id of the first missing view is reported
        var missingId = R.id.bottomAppBar
        // Each lookup first stores its id in missingId, so when a lookup returns null the
        // exception names that view. For example, if the fab is absent, missingId is R.id.fab when
        // the block exits.
        val inflated: MainBinding? = run bind@{
            if ((ViewBindings.findChildViewById(root, missingId) as BottomAppBar?) == null) return@bind null
            missingId = R.id.bottomNavigationView
            val bottomNavigationView = ViewBindings.findChildViewById(root, missingId) as BottomNavigationView?
                ?: return@bind null
            val drawerLayout = root as DrawerLayout
            missingId = R.id.fab
            val fab = ViewBindings.findChildViewById(root, missingId) as FloatingActionButton?
                ?: return@bind null
            missingId = R.id.navView
            val navigationView = ViewBindings.findChildViewById(root, missingId) as NavigationView?
                ?: return@bind null
            missingId = R.id.overlayContainer
            if ((ViewBindings.findChildViewById(root, missingId) as FrameLayout?) == null) return@bind null
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById(root, missingId) as ProgressBar?
                ?: return@bind null
            missingId = R.id.nav_host
            if ((ViewBindings.findChildViewById(root, missingId) as FrameLayout?) == null) return@bind null
            MainBinding(drawerLayout, bottomNavigationView, drawerLayout, fab, navigationView, progressBar)
        }
        if (inflated == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId)
            )
        }
        binding = inflated
        setContentView(binding.root)
        val bottomNav: BottomNavigationView = binding.bottomNavigationView
        val navView: NavigationView = binding.navView

        bottomNav.background = null
        // The third menu item (index 2) is disabled so it can never be selected; getItem throws if
        // the menu has fewer than three items.
        bottomNav.menu.getItem(2).setEnabled(false)

        fragMan = supportFragmentManager

        // Header view of the navigation drawer
        val header = navView.getHeaderView(0)
        headerTitleView = header.findViewById(R.id.header_title_subHeader)
        headerNameView = header.findViewById(R.id.header_name)
        headerSubtitleView = header.findViewById(R.id.header_subtitle)
        headerImageView = header.findViewById(R.id.header_imageView)

        val configItem: MenuItem = navView.menu.findItem(R.id.nav_profile_config)
        val drawerLayout: DrawerLayout = binding.drawerLayout

        this.lifecycleScope.launch { loadProfile(this@MainActivity, configItem) }

        // The dashboard is added only on a fresh start. After recreation the fragment manager
        // restores the fragment in nav_host, and adding another would put a second dashboard on
        // top of it. The add is not placed on the back stack, so the dashboard stays the base
        // screen.
        if (savedInstanceState == null) {
            val tx = fragMan.beginTransaction()
            tx.add(R.id.nav_host, DashboardFragment(), null)
            tx.commit()
        }

        // The bottom bar and the drawer each get their own DrawerItemSelectedListener instance,
        // both built from the same activity and drawer layout.
        bottomNav.setOnItemSelectedListener(
            DrawerItemSelectedListener(activity = this, drawerLayout = drawerLayout)
        )

        onBackPressedDispatcher.addCallback(
            this,
            DrawerBackPressCallback(
                activity = this,
                drawerLayout = drawerLayout
            )
        )

        navView.setNavigationItemSelectedListener(
            DrawerItemSelectedListener(
                activity = this,
                drawerLayout = drawerLayout
            )
        )

        val clickHandler = ClickHandler(this, 3)
        binding.fab.setOnClickListener(clickHandler)


        val backStackSyncListener = BackStackSyncListener(this, navView, bottomNav)
        supportFragmentManager.addOnBackStackChangedListener(backStackSyncListener)
    }

    var pendingReveal = false

    var rootBinding: FabMenuBinding? = null


    /**
     * Shrinks the overlay in rootBinding with a circular animation centred on (cx, cy), running
     * from the view's diagonal down to zero over 300 ms; a 1080 by 1920 overlay, for example,
     * starts at a radius of about 2203. OverlayRemoveListener receives onEnd, and if no overlay is
     * held, onEnd runs immediately instead. In both cases the fab rotates from 90 to 0 degrees
     * over 200 ms.
     */
    fun animateReveal(
        cx: Int, cy: Int,
        onEnd: () -> Unit
    ) {
        val overlay = rootBinding
        if (overlay != null) {
            val target = overlay.root
            val startRadius = hypot(target.width.toDouble(), target.height.toDouble()).toFloat()
            val endRadius = 0f
            val circularReveal: Animator = ViewAnimationUtils
                .createCircularReveal(target, cx, cy, startRadius, endRadius)
                .apply {
                    duration = 300
                    addListener(
                        OverlayRemoveListener(
                            layout = target,
                            activity = this@MainActivity,
                            onFinished = onEnd
                        )
                    )
                }

            circularReveal.start()
        } else {
            onEnd.invoke()
        }

        ObjectAnimator.ofFloat(
            binding.fab,
            "rotation",
            90f,
            0f
        ).apply {
            duration = 200
            start()
        }
    }

    /**
     * Comparing classes stops a second fragment of the type already shown from being pushed;
     * passing a DashboardFragment while the dashboard is shown does nothing. When nav_host is
     * empty the current class is null, so the replace always happens. Every replacement goes on
     * the back stack, so Back returns to the previous screen.
     */
    fun replaceFragment(fragment: Fragment) {

        val currentFragment = fragMan.findFragmentById(R.id.nav_host)


        if (currentFragment?.javaClass != fragment.javaClass) {
            val transaction = fragMan.beginTransaction()

            transaction.replace(R.id.nav_host, fragment, null)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

}
