/*
 * Gives typed access to the supporter_dialog layout: a CardView root holding a MaterialButton, an
 * ImageView and two TextViews. Both inflate overloads inflate the layout and pass its root to
 * bind. bind also serves roots inflated elsewhere. bind verifies all four children before
 * constructing the holder, so every public field is set on any returned instance.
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

public final class SupporterDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView internetIcon;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final TextView updateTitle;

  private SupporterDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton btnOk,
      @NonNull ImageView internetIcon, @NonNull TextView updateMessage,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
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
  public static SupporterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupporterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the layout root rather than the parent. When attachToParent
    // is true, addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.supporter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupporterDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btn_ok, internet_icon, update_message, update_title. After a break, id
    // identifies the first view that returned null, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_ok;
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

      // Only runs once every child exists. The cast throws ClassCastException if the root is not a
      // CardView.
      return new SupporterDialogBinding((CardView) rootView, btnOk, internetIcon, updateMessage,
          updateTitle);
    }
    // Example: a missing internet_icon leaves id at R.id.internet_icon, and the exception message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
