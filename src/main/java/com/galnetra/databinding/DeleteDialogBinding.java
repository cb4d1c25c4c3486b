/*
 * Binds the delete_dialog layout, whose root is a CardView, to typed references for two
 * MaterialButtons, an ImageView and two TextViews. inflate builds the tree and passes it to bind.
 * bind checks each id in order and either calls the private constructor or throws, naming the
 * first missing id. A returned binding therefore never holds a null view.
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

public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * btnCancel and btnDelete are both MaterialButton here, unlike the sheet bindings, where
   * btnCancel is declared as a plain TextView.
   */
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final ImageView internetIcon;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final TextView updateTitle;

  /**
   * Private, so bind is the only caller and every argument has passed its null check first.
   */
  private DeleteDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDelete, @NonNull ImageView internetIcon,
      @NonNull TextView updateMessage, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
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
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the CardView root rather than the parent; it
    // is added afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // A view with this id that is not a MaterialButton fails the generic cast here with
      // ClassCastException rather than breaking out to the missing-id report.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      // The cast requires the supplied root to be a CardView; any other root class throws
      // ClassCastException even after all five children are found.
      return new DeleteDialogBinding((CardView) rootView, btnCancel, btnDelete, internetIcon,
          updateMessage, updateTitle);
    }
    // id holds the last assigned value, so the message names exactly the lookup that failed, for
    // example one ending in id/update_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
