/*
 * Gives typed references to the six required views of the activity_premium_book layout. inflate
 * inflates the layout and hands its root to bind, or bind runs on an existing tree; bind fetches
 * each view by id, throws on the first missing one, and otherwise stores them all through the
 * private constructor for direct field access.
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

import com.airbnb.lottie.LottieAnimationView;
import com.galnetra.R;

/**
 * Private construction through bind means every public field here is a view that was actually
 * found.
 */
public final class ActivityPremiumBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Group gpEmpty;

  @NonNull
  public final LottieAnimationView ivEmpty;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rcBook;

  @NonNull
  public final TextView tvNoDownload;

  private ActivityPremiumBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Group gpEmpty, @NonNull LottieAnimationView ivEmpty, @NonNull ProgressBar loading,
      @NonNull RecyclerView rcBook, @NonNull TextView tvNoDownload) {
    this.rootView = rootView;
    this.back = back;
    this.gpEmpty = gpEmpty;
    this.ivEmpty = ivEmpty;
    this.loading = loading;
    this.rcBook = rcBook;
    this.tvNoDownload = tvNoDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes layout parameters because attachToRoot is false;
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityPremiumBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBookBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id at the first absent view;
    // if gpEmpty and rcBook were both missing, gp_empty is the one reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gp_empty;
      Group gpEmpty = ViewBindings.findChildViewById(rootView, id);
      if (gpEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      LottieAnimationView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rc_book;
      RecyclerView rcBook = ViewBindings.findChildViewById(rootView, id);
      if (rcBook == null) {
        break missingId;
      }

      id = R.id.tv_no_download;
      TextView tvNoDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDownload == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; another root type throws
      // ClassCastException even after all six views were found.
      return new ActivityPremiumBookBinding((ConstraintLayout) rootView, back, gpEmpty, ivEmpty,
          loading, rcBook, tvNoDownload);
    }
    // Turns the numeric id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
