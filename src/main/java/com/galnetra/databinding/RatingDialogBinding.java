/*
 * Exposes the rating_dialog layout's views as public final fields: a CardView root, two
 * MaterialButtons, an ImageView and two TextViews. Both inflate overloads inflate the layout and
 * delegate to bind. bind is also the entry point for a root inflated elsewhere. bind resolves
 * every child first and builds the holder only after all five are found. Callers therefore never
 * receive a partly filled instance; a missing view ends in an exception instead.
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

public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView internetIcon;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final TextView updateTitle;

  private RatingDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnOk, @NonNull ImageView internetIcon,
      @NonNull TextView updateMessage, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.internetIcon = internetIcon;
    this.updateMessage = updateMessage;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone view: no parent, no layout params taken from one, nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout root rather than the parent. Attaching is
    // done by hand below instead. Passing attachToParent as true requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: btnCancel, btnOk, internet_icon, update_message, update_title.
    // The first null breaks out with id still set to that view's id, and the remaining lookups
    // never run.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.internet_icon;
      ImageView internetIcon = ViewBindings.findChildViewById(rootView, id);
      if (internetIcon == null) {
        break missingId;
      }

      id = R.id.update_message;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // The root is cast to CardView. If the layout root is any other view type, this throws
      // ClassCastException even though every child was found.
      return new RatingDialogBinding((CardView) rootView, btnCancel, btnOk, internetIcon,
          updateMessage, updateTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing update_title produces a message naming the update_title id, thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
