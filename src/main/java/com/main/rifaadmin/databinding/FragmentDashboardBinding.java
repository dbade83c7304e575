/*
 * Implements ViewBinding for the dashboard, keeping its views in public final fields and returning
 * the ScrollView root from getRoot. Each count's TextView is paired with a shimmer binding named
 * after it, e.g. totalBills with shimmerTotalBills. The constructor only stores what it is given.
 */
package com.main.rifaadmin.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.shimmer.ShimmerPlaceholderBinding;

/**
 * Binding of fragment_dashboard (DashboardFragment looks the views up itself): the four counts
 * (totalBills, billsCompleted, billsPending, totalProducts), their shimmer placeholders, the date
 * filter and the recent-activity list.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  private final ScrollView rootView;
  public final TextView billsCompleted;
  public final TextView billsPending;
  public final Spinner dateFilter;
  public final LinearLayout llRecentActivities;
  public final RecyclerView rvRecentActivities;
  /**
   * These are nested bindings, not views, so each placeholder's views are reached through that
   * binding's own fields.
   */
  public final ShimmerPlaceholderBinding shimmerBillsCompleted;
  public final ShimmerPlaceholderBinding shimmerBillsPending;
  public final ShimmerPlaceholderBinding shimmerTotalBills;
  public final ShimmerPlaceholderBinding shimmerTotalProducts;
  public final TextView totalBills;
  public final TextView totalProducts;

  /**
   * Parameters after rootView are in alphabetical order, the same as the fields, so arguments must
   * follow that order rather than the on-screen layout.
   */
  public FragmentDashboardBinding(ScrollView rootView, TextView billsCompleted, TextView billsPending,
      Spinner dateFilter, LinearLayout llRecentActivities, RecyclerView rvRecentActivities,
      ShimmerPlaceholderBinding shimmerBillsCompleted, ShimmerPlaceholderBinding shimmerBillsPending,
      ShimmerPlaceholderBinding shimmerTotalBills, ShimmerPlaceholderBinding shimmerTotalProducts,
      TextView totalBills, TextView totalProducts) {
    this.rootView = rootView;
    this.billsCompleted = billsCompleted;
    this.billsPending = billsPending;
    this.dateFilter = dateFilter;
    this.llRecentActivities = llRecentActivities;
    this.rvRecentActivities = rvRecentActivities;
    this.shimmerBillsCompleted = shimmerBillsCompleted;
    this.shimmerBillsPending = shimmerBillsPending;
    this.shimmerTotalBills = shimmerTotalBills;
    this.shimmerTotalProducts = shimmerTotalProducts;
    this.totalBills = totalBills;
    this.totalProducts = totalProducts;
  }

  /**
   * getRoot narrows ViewBinding's View return type to ScrollView, so callers get the scroll view
   * without a cast.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
