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
  public final ImageView wallLayout;
  public final ImageView wallFabricLayout;
  public final TextView nazBaleshtTab;
  public final Button actionButton;

  public CalculatorSettingsBinding(ScrollView root, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, MaterialCheckBox firstCheckBox, MaterialCheckBox secondCheckBox, TextView fifthLabel, TextView sixthLabel, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput, EditText fifthInput, EditText sixthInput, EditText seventhInput, EditText eighthInput, EditText ninthInput, EditText tenthInput, EditText eleventhInput, EditText twelfthInput, EditText thirteenthInput, ImageView firstImage, ImageView secondImage, TextView seventhLabel, Button button) {
    this.root = root;
    this.baleshtTab = firstLabel;
    this.baleshtBaxiTab = secondLabel;
    this.baleshtChocolateTab = thirdLabel;
    this.baleshtTablaTab = fourthLabel;
    this.hasDesignCheckBox = firstCheckBox;
    this.sejafCheckBox = secondCheckBox;
    this.doshakTab = fifthLabel;
    this.doshakBaxiTab = sixthLabel;
    this.curtainSewingPriceEdit = firstInput;
    this.cushionWidthEdit = secondInput;
    this.designSewingAddageEdit = thirdInput;
    this.fhEdit = fourthInput;
    this.fullnessEdit = fifthInput;
    this.lengthEdit = sixthInput;
    this.neededForSejafEdit = seventhInput;
    this.seamEdit = eighthInput;
    this.sejafSewingAddageEdit = ninthInput;
    this.sewingPriceEdit = tenthInput;
    this.wallEdit = eleventhInput;
    this.wallFabricPriceEdit = twelfthInput;
    this.widthEdit = thirteenthInput;
    this.wallLayout = firstImage;
    this.wallFabricLayout = secondImage;
    this.nazBaleshtTab = seventhLabel;
    this.actionButton = button;
  }
}
