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
  public final AppCompatImageButton deleteButton;
  public final AppCompatImageButton editButton;
  public final ImageView imageView;
  public final ProgressBar progressBar;
  public final TextView nameView;
  public final TextView levelView;
  public final TextView usernameView;

  public ItemUserBinding(CardView root, AppCompatImageButton deleteButton, AppCompatImageButton editButton, ImageView imageView, ProgressBar progressBar, TextView nameView, TextView levelView, TextView usernameView) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.nameView = nameView;
    this.levelView = levelView;
    this.usernameView = usernameView;
  }
}
