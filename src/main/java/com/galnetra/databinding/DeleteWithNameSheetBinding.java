/*
 * Binds the delete_with_name_sheet layout, rooted at a LinearLayout, to the same ids and view
 * types as the delete_sheet binding: a cancel TextView, a delete MaterialButton, a
 * LottieAnimationView icon, and title and message TextViews. inflate builds the tree and bind
 * resolves each id in order. bind returns a binding only when every view exists, and otherwise
 * throws naming the first missing id.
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

public final class DeleteWithNameSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a button class, so code that expects MaterialButton methods on it will not
   * compile.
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
   * Private, so bind is the only caller and every argument has passed a null check first.
   */
  private DeleteWithNameSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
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
  public static DeleteWithNameSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteWithNameSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the delete_sheet binding; each class checks its own
    // layout against the same list of ids.
    View root = inflater.inflate(R.layout.delete_with_name_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteWithNameSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // If the view with this id is not a TextView, the assignment throws ClassCastException
      // rather than breaking out to the missing-id report.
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

      // The cast requires a LinearLayout root; any other root class throws ClassCastException even
      // after all children are found.
      return new DeleteWithNameSheetBinding((LinearLayout) rootView, btnCancel, btnDelete, icon,
          tvMessage, tvTitle);
    }
    // Builds the message from the id stored before the failed lookup, for example one ending in
    // id/tv_message when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
