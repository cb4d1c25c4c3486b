/*
 * Gives typed references to the 11 required views of the activity_premium_course layout. inflate
 * inflates the layout and passes the root to bind; bind may also be called on an existing tree.
 * bind fetches each view by id in a fixed order, throws naming the first missing one, and
 * otherwise fills the final fields through the private constructor, after which getRoot returns
 * the outermost ConstraintLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galnetra.R;

/**
 * Only bind can construct this class, so each public field is a view that bind found.
 */
public final class ActivityPremiumCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cvPoster;

  @NonNull
  public final Group gpCourse;

  @NonNull
  public final Group gpEmpty;

  /**
   * ivEmpty and ivProfile share the LottieAnimationView type, so the constructor would accept them
   * swapped without a compile error.
   */
  @NonNull
  public final LottieAnimationView ivEmpty;

  @NonNull
  public final LottieAnimationView ivProfile;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rcCourse;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvNoDownload;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments must arrive in the order bind uses; gpCourse and gpEmpty, and the three TextViews,
   * share types, so a mix-up would still compile.
   */
  private ActivityPremiumCourseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull CardView cvPoster, @NonNull Group gpCourse, @NonNull Group gpEmpty,
      @NonNull LottieAnimationView ivEmpty, @NonNull LottieAnimationView ivProfile,
      @NonNull ProgressBar loading, @NonNull RecyclerView rcCourse, @NonNull TextView tvCourse,
      @NonNull TextView tvNoDownload, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.cvPoster = cvPoster;
    this.gpCourse = gpCourse;
    this.gpEmpty = gpEmpty;
    this.ivEmpty = ivEmpty;
    this.ivProfile = ivProfile;
    this.loading = loading;
    this.rcCourse = rcCourse;
    this.tvCourse = tvCourse;
    this.tvNoDownload = tvNoDownload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws a NullPointerException;
   * otherwise parent only shapes the root's layout parameters.
   */
  @NonNull
  public static ActivityPremiumCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; true would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_premium_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumCourseBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still holds the failed id after a break.
    int id;
    // Lookups run in field order and stop at the first null; with cvPoster and tvTitle both
    // absent, the message names cv_poster.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cv_poster;
      CardView cvPoster = ViewBindings.findChildViewById(rootView, id);
      if (cvPoster == null) {
        break missingId;
      }

      id = R.id.gp_course;
      Group gpCourse = ViewBindings.findChildViewById(rootView, id);
      if (gpCourse == null) {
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

      id = R.id.iv_profile;
      LottieAnimationView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rc_course;
      RecyclerView rcCourse = ViewBindings.findChildViewById(rootView, id);
      if (rcCourse == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_no_download;
      TextView tvNoDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDownload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 11 lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityPremiumCourseBinding((ConstraintLayout) rootView, back, cvPoster, gpCourse,
          gpEmpty, ivEmpty, ivProfile, loading, rcCourse, tvCourse, tvNoDownload, tvTitle);
    }
    // getResourceName renders the numeric id as its full resource name so the thrown message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
