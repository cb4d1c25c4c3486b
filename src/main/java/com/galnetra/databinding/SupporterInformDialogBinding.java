/*
 * Exposes the supporter_inform_dialog layout's views: a CardView root with a MaterialButton, an
 * ImageView and two TextViews. Both inflate overloads inflate the layout and delegate to bind.
 * bind is the only place the children are resolved. It builds the immutable holder only after all
 * four are found and throws otherwise.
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

public final class SupporterInformDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView supporterIcon;

  @NonNull
  public final TextView supporterMessage;

  @NonNull
  public final TextView supporterTitle;

  private SupporterInformDialogBinding(@NonNull CardView rootView, @NonNull MaterialButton btnOk,
      @NonNull ImageView supporterIcon, @NonNull TextView supporterMessage,
      @NonNull TextView supporterTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.supporterIcon = supporterIcon;
    this.supporterMessage = supporterMessage;
    this.supporterTitle = supporterTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupporterInformDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less variant: the root gets default layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupporterInformDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it hands back the CardView root for bind. Attaching
    // happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.supporter_inform_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupporterInformDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks btn_ok, supporter_icon, supporter_message, supporter_title in that order. id is
    // updated before each search, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.supporter_icon;
      ImageView supporterIcon = ViewBindings.findChildViewById(rootView, id);
      if (supporterIcon == null) {
        break missingId;
      }

      id = R.id.supporter_message;
      TextView supporterMessage = ViewBindings.findChildViewById(rootView, id);
      if (supporterMessage == null) {
        break missingId;
      }

      id = R.id.supporter_title;
      TextView supporterTitle = ViewBindings.findChildViewById(rootView, id);
      if (supporterTitle == null) {
        break missingId;
      }

      // The root cast requires a CardView; any other root type throws ClassCastException here.
      return new SupporterInformDialogBinding((CardView) rootView, btnOk, supporterIcon,
          supporterMessage, supporterTitle);
    }
    // For example, if supporter_message is absent, the NullPointerException message ends with
    // R.id.supporter_message's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
