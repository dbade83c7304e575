package app.bill.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Binding of calculator_settings: the seven cushion-model tabs, the thirteen size fields, the two
 * cushion checkboxes, the wall icons and the save button. The activity, CalculatorSettingsLoader /
 * CalculatorTextWatcher and StandardSizeSelectListener read the same views under different names,
 * so each view has a field for each name.
 */
public final class CalculatorSettingsBinding {
  public final ScrollView root;
  public final TextView baleshtTab;
  public final TextView baleshtBaxiTab;
  public final TextView baleshtChocolateTab;
  public final TextView baleshtTablaTab;
  public final MaterialCheckBox firstOptionCheck;
  public final MaterialCheckBox hasDesignCheckBox;
  public final MaterialCheckBox hasDesignCheck;
  public final MaterialCheckBox secondOptionCheck;
  public final MaterialCheckBox sejafCheckBox;
  public final MaterialCheckBox sejafCheck;
  public final TextView doshakTab;
  public final TextView doshakBaxiTab;
  public final EditText firstSizeInput;
  public final EditText curtainSewingPriceEdit;
  public final EditText secondSizeInput;
  public final EditText cushionWidthEdit;
  public final EditText widthInput;
  public final EditText thirdSizeInput;
  public final EditText designSewingAddageEdit;
  public final EditText fourthSizeInput;
  public final EditText fhEdit;
  public final EditText fifthSizeInput;
  public final EditText fullnessEdit;
  public final EditText sixthSizeInput;
  public final EditText lengthEdit;
  public final EditText lengthInput;
  public final EditText seventhSizeInput;
  public final EditText neededForSejafEdit;
  public final EditText eighthSizeInput;
  public final EditText seamEdit;
  public final EditText ninthSizeInput;
  public final EditText sejafSewingAddageEdit;
  public final EditText tenthSizeInput;
  public final EditText sewingPriceEdit;
  public final EditText sewingPriceInput;
  public final EditText eleventhSizeInput;
  public final EditText wallEdit;
  public final EditText wallInput;
  public final EditText twelfthSizeInput;
  public final EditText wallFabricPriceEdit;
  public final EditText wallFabricPriceInput;
  public final EditText thirteenthSizeInput;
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
    this.firstOptionCheck = firstCheckBox;
    this.hasDesignCheckBox = firstCheckBox;
    this.hasDesignCheck = firstCheckBox;
    this.secondOptionCheck = secondCheckBox;
    this.sejafCheckBox = secondCheckBox;
    this.sejafCheck = secondCheckBox;
    this.doshakTab = fifthLabel;
    this.doshakBaxiTab = sixthLabel;
    this.firstSizeInput = firstInput;
    this.curtainSewingPriceEdit = firstInput;
    this.secondSizeInput = secondInput;
    this.cushionWidthEdit = secondInput;
    this.widthInput = secondInput;
    this.thirdSizeInput = thirdInput;
    this.designSewingAddageEdit = thirdInput;
    this.fourthSizeInput = fourthInput;
    this.fhEdit = fourthInput;
    this.fifthSizeInput = fifthInput;
    this.fullnessEdit = fifthInput;
    this.sixthSizeInput = sixthInput;
    this.lengthEdit = sixthInput;
    this.lengthInput = sixthInput;
    this.seventhSizeInput = seventhInput;
    this.neededForSejafEdit = seventhInput;
    this.eighthSizeInput = eighthInput;
    this.seamEdit = eighthInput;
    this.ninthSizeInput = ninthInput;
    this.sejafSewingAddageEdit = ninthInput;
    this.tenthSizeInput = tenthInput;
    this.sewingPriceEdit = tenthInput;
    this.sewingPriceInput = tenthInput;
    this.eleventhSizeInput = eleventhInput;
    this.wallEdit = eleventhInput;
    this.wallInput = eleventhInput;
    this.twelfthSizeInput = twelfthInput;
    this.wallFabricPriceEdit = twelfthInput;
    this.wallFabricPriceInput = twelfthInput;
    this.thirteenthSizeInput = thirteenthInput;
    this.widthEdit = thirteenthInput;
    this.wallLayout = firstImage;
    this.wallFabricLayout = secondImage;
    this.nazBaleshtTab = seventhLabel;
    this.actionButton = button;
  }
}
