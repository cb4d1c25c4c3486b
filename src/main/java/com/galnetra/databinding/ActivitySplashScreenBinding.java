/*
 * Gives typed access to the views of the activity_splash_screen layout, whose root and four
 * containers are RelativeLayouts. Both inflate overloads build the tree and hand it to bind; code
 * with an already inflated view calls bind directly. bind looks up seventeen required child views
 * in a fixed order and passes them all to the private constructor. Any missing view stops
 * construction with a NullPointerException that names its id. A returned binding therefore has all
 * seventeen fields set, and the fields never change afterwards.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.button.MaterialButton;

public final class ActivitySplashScreenBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout root must be that type or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final MaterialButton btnUpdate;

  /**
   * gpBan, gpNetwork, gpUpdate and loading are all typed RelativeLayout, so each id must belong to
   * a RelativeLayout (or subclass) in the layout, or assigning the lookup result in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout gpBan;

  @NonNull
  public final RelativeLayout gpNetwork;

  @NonNull
  public final RelativeLayout gpUpdate;

  @NonNull
  public final ImageView ivBan;

  @NonNull
  public final ImageView ivConnection;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView tvBanMessage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Private and reached only from bind, after every one of the seventeen lookups has returned a
   * view.
   */
  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnContactUs, @NonNull MaterialButton btnRetry,
      @NonNull MaterialButton btnUpdate, @NonNull RelativeLayout gpBan,
      @NonNull RelativeLayout gpNetwork, @NonNull RelativeLayout gpUpdate,
      @NonNull ImageView ivBan, @NonNull ImageView ivConnection, @NonNull ImageView ivSplash,
      @NonNull ImageView ivUpdate, @NonNull RelativeLayout loading,
      @NonNull TextView tvBanMessage, @NonNull TextView tvCancel, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdateMessage,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.btnRetry = btnRetry;
    this.btnUpdate = btnUpdate;
    this.gpBan = gpBan;
    this.gpNetwork = gpNetwork;
    this.gpUpdate = gpUpdate;
    this.ivBan = ivBan;
    this.ivConnection = ivConnection;
    this.ivSplash = ivSplash;
    this.ivUpdate = ivUpdate;
    this.loading = loading;
    this.tvBanMessage = tvBanMessage;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent serves only to build the root's layout params. The
    // attach step is the addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The seventeen ids are checked in alphabetical order, and the first failure ends the
      // search. If btn_retry and iv_ban are both missing, btn_contact_us passes, btn_retry breaks
      // out and is named, and iv_ban is never checked.
      id = R.id.btn_contact_us;
      // The generic lookup result is cast to MaterialButton on assignment, so a view with this id
      // of another class throws ClassCastException rather than breaking out as missing.
      MaterialButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.gp_ban;
      RelativeLayout gpBan = ViewBindings.findChildViewById(rootView, id);
      if (gpBan == null) {
        break missingId;
      }

      id = R.id.gp_network;
      RelativeLayout gpNetwork = ViewBindings.findChildViewById(rootView, id);
      if (gpNetwork == null) {
        break missingId;
      }

      id = R.id.gp_update;
      RelativeLayout gpUpdate = ViewBindings.findChildViewById(rootView, id);
      if (gpUpdate == null) {
        break missingId;
      }

      id = R.id.iv_ban;
      ImageView ivBan = ViewBindings.findChildViewById(rootView, id);
      if (ivBan == null) {
        break missingId;
      }

      id = R.id.iv_connection;
      ImageView ivConnection = ViewBindings.findChildViewById(rootView, id);
      if (ivConnection == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      // loading is a RelativeLayout here, not a progress widget, so code using it can only change
      // things like visibility unless it reaches its children.
      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_ban_message;
      TextView tvBanMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBanMessage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = R.id.tv_update_message;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast of rootView happens here, after
      // the child checks.
      return new ActivitySplashScreenBinding((RelativeLayout) rootView, btnContactUs, btnRetry,
          btnUpdate, gpBan, gpNetwork, gpUpdate, ivBan, ivConnection, ivSplash, ivUpdate, loading,
          tvBanMessage, tvCancel, tvMessage, tvTitle, tvUpdateMessage, tvUpdateTitle);
    }
    // Reached only through a break, with id still set to the failing lookup. getResourceName gives
    // the full name, such as package:id/btn_retry, and an id with no resource name would throw
    // from getResourceName before this exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
