/*
 * Exposes the restrict_dialog layout as typed fields: a CardView root, two MaterialButtons, an
 * ImageView and two TextViews. Both inflate overloads inflate the layout and route through bind,
 * the single place where children are looked up. bind either returns a fully populated holder or
 * throws, so code using the fields need not null-check them.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.button.MaterialButton;

public final class RestrictDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnDetail;

  @NonNull
  public final MaterialButton btnWatch;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private RestrictDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton btnDetail,
      @NonNull MaterialButton btnWatch, @NonNull ImageView ivIcon, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnWatch = btnWatch;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RestrictDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent; the root is not attached and gets no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestrictDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. That call would return the parent, and bind
    // must receive the CardView root. A true attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.restrict_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestrictDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches btn_detail, btn_watch, iv_icon, tv_message, tv_title in that order. Setting id
    // before each search lets the code after the block know which one was missing.
    missingId: {
      id = R.id.btn_detail;
      MaterialButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      MaterialButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      // Reached only once all five children exist. A root that is not a CardView makes this cast
      // throw ClassCastException.
      return new RestrictDialogBinding((CardView) rootView, btnDetail, btnWatch, ivIcon, tvMessage,
          tvTitle);
    }
    // Example: with btn_watch absent, id is R.id.btn_watch, and the thrown NullPointerException
    // names that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
