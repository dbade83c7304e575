/*
 * Inflates one layout and keeps its root together with three LinearLayout children, without
 * checking that any lookup succeeded.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.main.rifaadmin.R;

/**
 * Groups the three LinearLayout rows of activity_lang and its root.
 */
public final class RowLayouts {
  public final ViewGroup root;
  public final LinearLayout firstRow;
  public final LinearLayout secondRow;
  public final LinearLayout thirdRow;

  /**
   * Parameter names differ from the fields; tabLayout, tabPager and dotsLayout fill firstRow,
   * secondRow and thirdRow in that order.
   */
  public RowLayouts(ViewGroup rootView, LinearLayout tabLayout, LinearLayout tabPager, LinearLayout dotsLayout) {
    this.root = rootView;
    this.firstRow = tabLayout;
    this.secondRow = tabPager;
    this.thirdRow = dotsLayout;
  }

  public static RowLayouts inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root gets no parent layout parameters, and the
    // cast throws ClassCastException if the layout root is not a ViewGroup.
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_lang, null, false);
    // Lookups are not null-checked, so a missing row ID leaves that field null instead of failing
    // during inflation.
    return new RowLayouts(root, ViewBindings.findChildViewById(root, R.id.firstRow),
        ViewBindings.findChildViewById(root, R.id.secondRow), ViewBindings.findChildViewById(root, R.id.thirdRow));
  }
}
