package app.bill.binding;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Groups three LinearLayout rows; the root view passed in is not kept.
 */
public final class RowLayouts {
  public final LinearLayout firstRow;
  public final LinearLayout secondRow;
  public final LinearLayout thirdRow;

  public RowLayouts(ViewGroup rootView, LinearLayout tabLayout, LinearLayout tabPager, LinearLayout dotsLayout) {
    this.firstRow = tabLayout;
    this.secondRow = tabPager;
    this.thirdRow = dotsLayout;
  }
}
