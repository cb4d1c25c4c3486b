/*
 * Gives typed access to the views of the activity_shortcut layout, sparing callers repeated id
 * lookups. Both inflate overloads create the view tree and hand it to bind; an already inflated
 * view can go to bind directly. bind finds eight required child views in a fixed order before
 * calling the private constructor. It throws a NullPointerException naming the first id it cannot
 * find, so no binding exists with a null field.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;

public final class ActivityShortcutBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout's root must be that type or a
   * ClassCastException results.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Group gpNetwork;

  @NonNull
  public final Group gpShortcut;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rcShortcut;

  @NonNull
  public final TextView tvNetworkMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only with all lookups
   * non-null.
   */
  private ActivityShortcutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Group gpNetwork, @NonNull Group gpShortcut, @NonNull ImageView ivNetwork,
      @NonNull ProgressBar loading, @NonNull RecyclerView rcShortcut,
      @NonNull TextView tvNetworkMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.gpNetwork = gpNetwork;
    this.gpShortcut = gpShortcut;
    this.ivNetwork = ivNetwork;
    this.loading = loading;
    this.rcShortcut = rcShortcut;
    this.tvNetworkMessage = tvNetworkMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies layout params for the root.
    // Attaching is done separately by addView below, which throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.activity_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortcutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked alphabetically. When back and loading are both missing, the exception
      // names back, and loading is never looked up.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gp_network;
      // Assigning the generic lookup result casts it, so a view with this id of a different class
      // throws ClassCastException instead of reporting a missing id.
      Group gpNetwork = ViewBindings.findChildViewById(rootView, id);
      if (gpNetwork == null) {
        break missingId;
      }

      id = R.id.gp_shortcut;
      Group gpShortcut = ViewBindings.findChildViewById(rootView, id);
      if (gpShortcut == null) {
        break missingId;
      }

      id = R.id.iv_network;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rc_shortcut;
      RecyclerView rcShortcut = ViewBindings.findChildViewById(rootView, id);
      if (rcShortcut == null) {
        break missingId;
      }

      id = R.id.tv_network_message;
      TextView tvNetworkMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all eight views have been found.
      return new ActivityShortcutBinding((ConstraintLayout) rootView, back, gpNetwork, gpShortcut,
          ivNetwork, loading, rcShortcut, tvNetworkMessage, tvTitle);
    }
    // Reached only by a break, with id left at the lookup that failed. getResourceName turns it
    // into a name such as package:id/rc_shortcut for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
