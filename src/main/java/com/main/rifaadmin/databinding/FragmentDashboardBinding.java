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
 * (summaryCount = total bills, summaryAmount = completed, summaryPending = pending, emptyState =
 * total products), their shimmer placeholders, the date filter and the recent-activity list.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  private final ScrollView rootView;
  public final TextView summaryAmount;
  public final TextView summaryPending;
  public final Spinner dateFilter;
  public final LinearLayout llRecentActivities;
  public final RecyclerView rvRecentActivities;
  public final ShimmerPlaceholderBinding fabricTitle;
  public final ShimmerPlaceholderBinding fabricSpinner;
  public final ShimmerPlaceholderBinding fabricDate;
  public final ShimmerPlaceholderBinding fabricBalance;
  public final TextView summaryCount;
  public final TextView emptyState;

  public FragmentDashboardBinding(ScrollView rootView, TextView summaryAmount, TextView summaryPending,
      Spinner dateFilter, LinearLayout llRecentActivities, RecyclerView rvRecentActivities,
      ShimmerPlaceholderBinding fabricTitle, ShimmerPlaceholderBinding fabricSpinner,
      ShimmerPlaceholderBinding fabricDate, ShimmerPlaceholderBinding fabricBalance,
      TextView summaryCount, TextView emptyState) {
    this.rootView = rootView;
    this.summaryAmount = summaryAmount;
    this.summaryPending = summaryPending;
    this.dateFilter = dateFilter;
    this.llRecentActivities = llRecentActivities;
    this.rvRecentActivities = rvRecentActivities;
    this.fabricTitle = fabricTitle;
    this.fabricSpinner = fabricSpinner;
    this.fabricDate = fabricDate;
    this.fabricBalance = fabricBalance;
    this.summaryCount = summaryCount;
    this.emptyState = emptyState;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
