/*
 * Binds the activity_change_log layout's five children to typed final fields. Callers get an
 * instance only through inflate or bind. bind searches for each id in a fixed order and returns a
 * binding only when all five are found, otherwise it throws naming the first missing id.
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

public final class ActivityChangeLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A ConstraintLayout Group is a helper object in the layout, so it is found by its id and held
   * here like the visible views.
   */
  @NonNull
  public final Group gpChangelog;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rcChangelog;

  @NonNull
  public final TextView tvTitle;

  private ActivityChangeLogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Group gpChangelog, @NonNull ProgressBar loading, @NonNull RecyclerView rcChangelog,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.gpChangelog = gpChangelog;
    this.loading = loading;
    this.rcChangelog = rcChangelog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_change_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gp_changelog;
      Group gpChangelog = ViewBindings.findChildViewById(rootView, id);
      if (gpChangelog == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rc_changelog;
      // The RecyclerView is only located here; no adapter or layout manager is set on it by this
      // code.
      RecyclerView rcChangelog = ViewBindings.findChildViewById(rootView, id);
      if (rcChangelog == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a tree whose top view is not a ConstraintLayout
      // fails with a ClassCastException.
      return new ActivityChangeLogBinding((ConstraintLayout) rootView, back, gpChangelog, loading,
          rcChangelog, tvTitle);
    }
    // For example, if back and gp_changelog are found but loading is not, id still holds
    // R.id.loading and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
