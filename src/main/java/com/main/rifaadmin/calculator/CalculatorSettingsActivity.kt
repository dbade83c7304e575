package com.main.rifaadmin.calculator

import views.ImagePreviewBinding

import androidx.viewbinding.ViewBindings

import app.calculator.CalculatorCheckListener
import app.calculator.CalculatorClickListener
import app.calculator.CalculatorSettingsLoader
import app.calculator.CalculatorTextWatcher
import app.calculator.StandardSizeSelectListener

import app.bill.binding.CalculatorSettingsBinding

import app.preferences.PreferencesRepository

import app.container.AppContainer

import app.common.TouchHighlightListener

import com.main.rifaadmin.R

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.checkbox.MaterialCheckBox
import com.main.rifaadmin.calculator.data.StandardSizes

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.internal.Ref.BooleanRef

import kotlinx.coroutines.runBlocking

/**
 * Settings screen for the calculator: it binds the form by hand and loads the saved sizes while
 * blocking the thread. Only after that does it attach listeners, which all get this activity and
 * read or write its fields.
 */
class CalculatorSettingsActivity : AppCompatActivity() {

    lateinit var binding: CalculatorSettingsBinding

    /**
     * This runs when the activity is constructed. If AppContainer.preferences is still null,
     * creating the activity throws, so the container must be set up first.
     */
    val preferencesRepository: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")

    /**
     * Assigned by CalculatorSettingsLoader in onCreate, before any listener can read it.
     */
    lateinit var standardSizes: StandardSizes

    /**
     * The starting type, "doshak", is the key of the first entry in sizeTabs.
     */
    var selectedModelType: String = "doshak"



    /**
     * The steps run in a fixed order: inflate and bind, set the content view, load saved values,
     * then attach listeners. That way no listener can fire before standardSizes and the fields are
     * filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout, look up every view the binding needs and load the saved sizes
        var view = layoutInflater.inflate(R.layout.calculator_settings, null, false)
        // missingId is updated before each lookup, so a failure message names the id that was not
        // found.
        var missingId = 2131361905
        binding = run lookup@{
            val baleshtTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131361906
            val baleshtBaxiTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131361907
            val baleshtChocolateTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131361908
            val baleshtTablaTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131361942
            val cbHasDesign = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox? ?: return@lookup null
            missingId = 2131361943
            val cbSejaf = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox? ?: return@lookup null
            missingId = 2131361968
            // The result is not kept, but the view must still exist in the layout for the binding
            // to succeed.
            ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@lookup null
            missingId = 2131362035
            val doshakTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362036
            val doshakBaxiTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362070
            val etCurtainSewingPrice = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362072
            val etCushionWidth = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362076
            val etDesignSewingAddage = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362078
            val etFh = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362080
            val etFullness = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362094
            val etLength = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362096
            val etNeededForSejaf = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362097
            val etSeam = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362098
            val etSejafSewingAddage = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362100
            val etSewingPrice = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362101
            val etWall = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362103
            val etWallFabricPrice = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362104
            val etWidth = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362156
            ViewBindings.findChildViewById(view, missingId) as HorizontalScrollView? ?: return@lookup null
            missingId = 2131362169
            val header = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup null
            // The shared header is bound, but the returned binding is thrown away.
            ImagePreviewBinding.bind(header)
            missingId = 2131362180
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362183
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362187
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362193
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362195
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362196
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362198
            val ivWall = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362199
            val ivWallFabric = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362201
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362202
            ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362337
            val nazBaleshtTab = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362443
            val saveButton = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@lookup null
            missingId = 2131362595
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362603
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362640
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362668
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362671
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362674
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362689
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            // The root of calculator_settings must be a ScrollView, or this cast throws
            // ClassCastException.
            CalculatorSettingsBinding(
                view as ScrollView, baleshtTab, baleshtBaxiTab, baleshtChocolateTab, baleshtTablaTab,
                cbHasDesign, cbSejaf, doshakTab, doshakBaxiTab,
                etCurtainSewingPrice, etCushionWidth, etDesignSewingAddage, etFh, etFullness, etLength,
                etNeededForSejaf, etSeam, etSejafSewingAddage, etSewingPrice, etWall,
                etWallFabricPrice, etWidth, ivWall, ivWallFabric, nazBaleshtTab, saveButton
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)
        // runBlocking holds the main thread until load() returns. This makes sure the loaded
        // values are in place before the header and listeners below are set up.
        runBlocking {
            CalculatorSettingsLoader(this@CalculatorSettingsActivity).load()
        }

        // Setup header (back button, title)
        val backBtn = findViewById<ImageButton>(R.id.btnBack)
        // The back button uses index 0 and the save button uses index 1 on
        // CalculatorClickListener.
        backBtn.setOnClickListener(CalculatorClickListener(this, 0))
        backBtn.setOnTouchListener(TouchHighlightListener(BooleanRef(), backBtn, 0))

        // Setup Click Listeners
        val headerTitle = findViewById<TextView>(R.id.tvWelcomeMessage)
        headerTitle.text = getString(R.string.calculator_settings_subtitle)
        binding.saveButton.setOnClickListener(CalculatorClickListener(this, 1))
        // Each tab view maps to the type string it selects. mapOf keeps insertion order, so
        // walking the map visits the tabs in the order listed.
        val sizeTabs = mapOf(
            binding.doshakTab to "doshak",
            binding.baleshtTab to "balesht",
            binding.doshakBaxiTab to "doshak_baxi",
            binding.baleshtBaxiTab to "balesht_baxi",
            binding.baleshtTablaTab to "balesht_tabla_e",
            binding.baleshtChocolateTab to "balesht_chocolate_e",
            binding.nazBaleshtTab to "naz_balesht"
        )
        // Each tab's listener gets its own view and type string plus the whole map, so a single
        // click can reach every tab.
        for ((filterView, value) in sizeTabs) {
            filterView.setOnClickListener(
                StandardSizeSelectListener(this, value, sizeTabs, filterView)
            )
        }
        // All thirteen numeric fields get their own watcher through watchInput.
        listOf(
            binding.widthEdit,
            binding.designSewingAddageEdit,
            binding.seamEdit,
            binding.cushionWidthEdit,
            binding.wallFabricPriceEdit,
            binding.fhEdit,
            binding.neededForSejafEdit,
            binding.lengthEdit,
            binding.curtainSewingPriceEdit,
            binding.fullnessEdit,
            binding.sejafSewingAddageEdit,
            binding.sewingPriceEdit,
            binding.wallEdit
        ).forEach { watchInput(it) }
        // Index 0 handles the design checkbox and index 1 handles the sejaf checkbox.
        binding.hasDesignCheckBox.setOnCheckedChangeListener(CalculatorCheckListener(this, 0))
        binding.sejafCheckBox.setOnCheckedChangeListener(CalculatorCheckListener(this, 1))

    }

    /**
     * addTextChangedListener adds a watcher rather than replacing one, so calling this twice on
     * the same field makes two watchers fire for every change.
     */
    fun watchInput(text: EditText) {
        text.addTextChangedListener(CalculatorTextWatcher(text, this))
    }

    companion object {

        /**
         * This is a compile-time constant equal to zero.
         */
        const val DEFAULT_VALUE: Int = 0


    }
}
