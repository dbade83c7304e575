/*
 * Holds the eight views of one user row as public final fields, set once by the constructor and
 * never changed afterwards. Nothing is looked up or null-checked, so whoever builds it must pass
 * the views of the same inflated row.
 */
package com.main.rifaadmin.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

/**
 * Binding of item_user, one row of the users list.
 */
public final class ItemUserBinding {
  public final CardView root;
  public final AppCompatImageButton deleteUser;
  public final AppCompatImageButton editUser;
  public final ImageView ivUser;
  public final ProgressBar pbImage;
  public final TextView tvFullName;
  public final TextView tvUserLevel;
  public final TextView tvUsername;

  public ItemUserBinding(CardView root, AppCompatImageButton deleteUser, AppCompatImageButton editUser, ImageView ivUser, ProgressBar pbImage, TextView tvFullName, TextView tvUserLevel, TextView tvUsername) {
    this.root = root;
    this.deleteUser = deleteUser;
    this.editUser = editUser;
    this.ivUser = ivUser;
    this.pbImage = pbImage;
    this.tvFullName = tvFullName;
    this.tvUserLevel = tvUserLevel;
    this.tvUsername = tvUsername;
  }
}
