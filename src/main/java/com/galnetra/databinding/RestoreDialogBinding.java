/*
 * Wraps the restore_dialog layout, a card holding a restart button, an icon and two text views, in
 * one object with typed fields. inflate creates the view tree and hands it to bind, which looks up
 * each child by id once. Callers then use the fields directly and add getRoot() to a window or
 * parent.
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

public final class RestoreDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final ImageView internetIcon;

  @NonNull
  public final TextView restoreMessage;

  @NonNull
  public final TextView restoreTitle;

  private RestoreDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton btnRestart,
      @NonNull ImageView internetIcon, @NonNull TextView restoreMessage,
      @NonNull TextView restoreTitle) {
    this.rootView = rootView;
    this.btnRestart = btnRestart;
    this.internetIcon = internetIcon;
    this.restoreMessage = restoreMessage;
    this.restoreTitle = restoreTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always the layout root rather than
    // the parent; it is added afterwards only on request. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.restore_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Children are checked in this order, so when several are missing only the first one is
    // reported.
    missingId: {
      id = R.id.btn_restart;
      MaterialButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.internet_icon;
      ImageView internetIcon = ViewBindings.findChildViewById(rootView, id);
      if (internetIcon == null) {
        break missingId;
      }

      id = R.id.restore_message;
      TextView restoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (restoreMessage == null) {
        break missingId;
      }

      id = R.id.restore_title;
      TextView restoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (restoreTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a CardView; any other root type throws
      // ClassCastException.
      return new RestoreDialogBinding((CardView) rootView, btnRestart, internetIcon, restoreMessage,
          restoreTitle);
    }
    // The numeric id is turned into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
