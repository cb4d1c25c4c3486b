/*
 * Gives typed, ready-fetched references to the views of the activity_paragraph layout so callers
 * skip repeated id lookups. A caller either uses inflate, which inflates the layout and passes its
 * root to bind, or calls bind on a view tree it already holds. bind fetches every required child
 * by id in a fixed order, throws on the first one missing, and otherwise hands all of them to the
 * private constructor. getRoot then returns the outermost ConstraintLayout for the caller to
 * display or attach.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private, so every public field holds a
 * view that bind actually found; the fields are final and set once.
 */
public final class ActivityParagraphBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and reached through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final CardView cvResult;

  @NonNull
  public final CardView cvTimer;

  @NonNull
  public final TextInputEditText etWord;

  /**
   * gpResult and gpTest are ConstraintLayout Group helpers, whose visibility applies to the views
   * they reference; bind fetches them like any other child.
   */
  @NonNull
  public final Group gpResult;

  @NonNull
  public final Group gpTest;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextInputLayout tiWord;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAccuracyAns;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvCorrectAns;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedAns;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final ImageView tvWatch;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWrong;

  @NonNull
  public final TextView tvWrongAns;

  /**
   * Receives the root and then one view per public field, in the order bind passes them; many
   * parameters share a type, such as the TextViews, so swapping two would still compile and bind
   * the wrong views.
   */
  private ActivityParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView back, @NonNull Button btnRestart,
      @NonNull CardView cvResult, @NonNull CardView cvTimer, @NonNull TextInputEditText etWord,
      @NonNull Group gpResult, @NonNull Group gpTest, @NonNull ProgressBar loading,
      @NonNull TextInputLayout tiWord, @NonNull TextView tvAccuracy, @NonNull TextView tvAccuracyAns,
      @NonNull TextView tvCorrect, @NonNull TextView tvCorrectAns, @NonNull TextView tvResult,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedAns, @NonNull TextView tvTimer,
      @NonNull ImageView tvWatch, @NonNull TextView tvWord, @NonNull TextView tvWrong,
      @NonNull TextView tvWrongAns) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.back = back;
    this.btnRestart = btnRestart;
    this.cvResult = cvResult;
    this.cvTimer = cvTimer;
    this.etWord = etWord;
    this.gpResult = gpResult;
    this.gpTest = gpTest;
    this.loading = loading;
    this.tiWord = tiWord;
    this.tvAccuracy = tvAccuracy;
    this.tvAccuracyAns = tvAccuracyAns;
    this.tvCorrect = tvCorrect;
    this.tvCorrectAns = tvCorrectAns;
    this.tvResult = tvResult;
    this.tvSpeed = tvSpeed;
    this.tvSpeedAns = tvSpeedAns;
    this.tvTimer = tvTimer;
    this.tvWatch = tvWatch;
    this.tvWord = tvWord;
    this.tvWrong = tvWrong;
    this.tvWrongAns = tvWrongAns;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is not attached and gets no layout parameters from a
   * parent; the caller places it.
   */
  @NonNull
  public static ActivityParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters suited to
    // parent while returning the layout's own root; with true it would return parent, which bind
    // could not use.
    View root = inflater.inflate(R.layout.activity_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of activity_paragraph: it must contain all 22 ids below and
   * be a ConstraintLayout, or the cast at the end throws ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityParagraphBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Every step sets id first and then breaks on null, so only the first absent view is reported;
    // with both etWord and tiWord absent, the message names et_word because it is checked earlier.
    missingId: {
      id = R.id.ad_view_container;
      // ViewBindings.findChildViewById searches the children of rootView and yields null when none
      // has the id; its generic return lets the result land in each declared type without a cast.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.cv_result;
      CardView cvResult = ViewBindings.findChildViewById(rootView, id);
      if (cvResult == null) {
        break missingId;
      }

      id = R.id.cv_timer;
      CardView cvTimer = ViewBindings.findChildViewById(rootView, id);
      if (cvTimer == null) {
        break missingId;
      }

      id = R.id.et_word;
      TextInputEditText etWord = ViewBindings.findChildViewById(rootView, id);
      if (etWord == null) {
        break missingId;
      }

      id = R.id.gp_result;
      Group gpResult = ViewBindings.findChildViewById(rootView, id);
      if (gpResult == null) {
        break missingId;
      }

      id = R.id.gp_test;
      Group gpTest = ViewBindings.findChildViewById(rootView, id);
      if (gpTest == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ti_word;
      TextInputLayout tiWord = ViewBindings.findChildViewById(rootView, id);
      if (tiWord == null) {
        break missingId;
      }

      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_accuracy_ans;
      TextView tvAccuracyAns = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracyAns == null) {
        break missingId;
      }

      id = R.id.tv_correct;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tv_correct_ans;
      TextView tvCorrectAns = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAns == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_ans;
      TextView tvSpeedAns = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedAns == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      ImageView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_wrong;
      TextView tvWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvWrong == null) {
        break missingId;
      }

      id = R.id.tv_wrong_ans;
      TextView tvWrongAns = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAns == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view; the arguments follow the constructor's
      // parameter order exactly.
      return new ActivityParagraphBinding((ConstraintLayout) rootView, adViewContainer, back,
          btnRestart, cvResult, cvTimer, etWord, gpResult, gpTest, loading, tiWord, tvAccuracy,
          tvAccuracyAns, tvCorrect, tvCorrectAns, tvResult, tvSpeed, tvSpeedAns, tvTimer, tvWatch,
          tvWord, tvWrong, tvWrongAns);
    }
    // Runs only after a break; getResourceName turns the failed numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result, so a caller never receives
    // a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
