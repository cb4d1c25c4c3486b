/*
 * Binds the delete_sheet layout, rooted at a LinearLayout, to typed references for a cancel
 * TextView, a delete MaterialButton, a LottieAnimationView and two TextViews. inflate creates the
 * tree and bind looks up each id in turn. bind builds the binding only when all of them are
 * present, and otherwise throws with the resource name of the first missing id.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galnetra.R;
import com.google.android.material.button.MaterialButton;

public final class DeleteSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView rather than a button class, so only TextView members are available on it,
   * though it can still take a click listener like any View.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller and each argument has already been checked for null.
   */
  private DeleteSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull MaterialButton btnDelete, @NonNull LottieAnimationView icon,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.icon = icon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The ids looked up in bind must all exist in R.layout.delete_sheet, or bind throws.
    View root = inflater.inflate(R.layout.delete_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // If the view with this id is not a TextView, the assignment throws ClassCastException
      // instead of reaching the null check.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.icon;
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Root cast to LinearLayout; a root of another class throws ClassCastException even if every
      // child was found.
      return new DeleteSheetBinding((LinearLayout) rootView, btnCancel, btnDelete, icon, tvMessage,
          tvTitle);
    }
    // Only the first missing id is reported, because each failed lookup breaks out before the next
    // one runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
