/*
 * Holder for the calculator settings screen's views, filled only by its constructor and fixed
 * after it, since every field is public and final. The tabs are plain TextViews and the size
 * fields plain EditTexts. The binding itself keeps no selection and no value, so whatever reads or
 * marks them works on the views directly.
 */
package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binding of calculator_settings: the seven cushion-model tabs, the thirteen size fields (named
 * after their et* ids), the two cushion checkboxes, the wall icons and the save button.
 */
public final class CalculatorSettingsBinding {
  /**
   * The root is the ScrollView that holds the whole settings form.
   */
  public final ScrollView root;
  public final TextView baleshtTab;
  public final TextView baleshtBaxiTab;
  public final TextView baleshtChocolateTab;
  public final TextView baleshtTablaTab;
  public final MaterialCheckBox hasDesignCheckBox;
  public final MaterialCheckBox sejafCheckBox;
  public final TextView doshakTab;
  public final TextView doshakBaxiTab;
  public final EditText curtainSewingPriceEdit;
  public final EditText cushionWidthEdit;
  public final EditText designSewingAddageEdit;
  public final EditText fhEdit;
  public final EditText fullnessEdit;
  public final EditText lengthEdit;
  public final EditText neededForSejafEdit;
  public final EditText seamEdit;
  public final EditText sejafSewingAddageEdit;
  public final EditText sewingPriceEdit;
  public final EditText wallEdit;
  public final EditText wallFabricPriceEdit;
  public final EditText widthEdit;
  public final ImageView ivWall;
  public final ImageView ivWallFabric;
  /**
   * nazBaleshtTab is declared and passed after the wall icons, apart from the other tabs, so a
   * caller passing the tabs must still place it near the end.
   */
  public final TextView nazBaleshtTab;
  /**
   * saveButton is the last parameter and the only Button.
   */
  public final Button saveButton;

  /**
   * Twenty-six views come in a fixed order. The thirteen EditTexts sit together and share a type,
   * as do the tab TextViews, so a swap among them compiles and surfaces only at runtime as the
   * wrong field being read or written.
   */
  public CalculatorSettingsBinding(ScrollView root, TextView baleshtTab, TextView baleshtBaxiTab, TextView baleshtChocolateTab, TextView baleshtTablaTab, MaterialCheckBox hasDesignCheckBox, MaterialCheckBox sejafCheckBox, TextView doshakTab, TextView doshakBaxiTab, EditText curtainSewingPriceEdit, EditText cushionWidthEdit, EditText designSewingAddageEdit, EditText fhEdit, EditText fullnessEdit, EditText lengthEdit, EditText neededForSejafEdit, EditText seamEdit, EditText sejafSewingAddageEdit, EditText sewingPriceEdit, EditText wallEdit, EditText wallFabricPriceEdit, EditText widthEdit, ImageView ivWall, ImageView ivWallFabric, TextView nazBaleshtTab, Button saveButton) {
    this.root = root;
    this.baleshtTab = baleshtTab;
    this.baleshtBaxiTab = baleshtBaxiTab;
    this.baleshtChocolateTab = baleshtChocolateTab;
    this.baleshtTablaTab = baleshtTablaTab;
    this.hasDesignCheckBox = hasDesignCheckBox;
    this.sejafCheckBox = sejafCheckBox;
    this.doshakTab = doshakTab;
    this.doshakBaxiTab = doshakBaxiTab;
    this.curtainSewingPriceEdit = curtainSewingPriceEdit;
    this.cushionWidthEdit = cushionWidthEdit;
    this.designSewingAddageEdit = designSewingAddageEdit;
    this.fhEdit = fhEdit;
    this.fullnessEdit = fullnessEdit;
    this.lengthEdit = lengthEdit;
    this.neededForSejafEdit = neededForSejafEdit;
    this.seamEdit = seamEdit;
    this.sejafSewingAddageEdit = sejafSewingAddageEdit;
    this.sewingPriceEdit = sewingPriceEdit;
    this.wallEdit = wallEdit;
    this.wallFabricPriceEdit = wallFabricPriceEdit;
    this.widthEdit = widthEdit;
    this.ivWall = ivWall;
    this.ivWallFabric = ivWallFabric;
    this.nazBaleshtTab = nazBaleshtTab;
    this.saveButton = saveButton;
  }
}
