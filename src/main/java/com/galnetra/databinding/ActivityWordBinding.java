/*
 * Turns an inflated activity_word layout into an object holding typed references to its root
 * ConstraintLayout and to the child views other code needs. inflate builds the view tree from
 * R.layout.activity_word and hands it to bind. bind looks up each required child by id in a fixed
 * order. It then either builds the binding through the private constructor or throws, naming the
 * first id it could not find. Because bind is the only path to the constructor, every field of a
 * returned binding is non-null and set exactly once, and callers read the public final fields
 * directly.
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

public final class ActivityWordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the supplied root to that class.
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
  public final Button btnStop;

  @NonNull
  public final CardView cvDecimal;

  @NonNull
  public final CardView cvFiveMin;

  @NonNull
  public final CardView cvFreeTimer;

  @NonNull
  public final CardView cvHard;

  @NonNull
  public final CardView cvNormal;

  @NonNull
  public final CardView cvNumber;

  @NonNull
  public final CardView cvNumberSymbol;

  @NonNull
  public final CardView cvOneMin;

  @NonNull
  public final CardView cvResult;

  @NonNull
  public final CardView cvThreeMin;

  @NonNull
  public final CardView cvTimer;

  /**
   * etWord is the TextInputEditText and tiWord the TextInputLayout; each is looked up by its own
   * id, so neither reference is derived from the other.
   */
  @NonNull
  public final TextInputEditText etWord;

  /**
   * Group is the androidx ConstraintLayout helper that applies its visibility to every view it
   * references, so setting visibility on one of these gp fields shows or hides a whole set of
   * views in one call.
   */
  @NonNull
  public final Group gpNumber;

  @NonNull
  public final Group gpResult;

  @NonNull
  public final Group gpTest;

  @NonNull
  public final Group gpTimer;

  @NonNull
  public final Group gpWord;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextInputLayout tiWord;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAccuracyAns;

  @NonNull
  public final TextView tvChoice;

  @NonNull
  public final TextView tvChoiceTimer;

  @NonNull
  public final TextView tvChoiceWord;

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

  /**
   * Despite the tv prefix this is an ImageView, matching the variable type bind uses for the
   * tv_watch lookup, so TextView methods are not available on it.
   */
  @NonNull
  public final ImageView tvWatch;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWrong;

  @NonNull
  public final TextView tvWrongAns;

  @NonNull
  public final TextView tvWrongHistory;

  /**
   * Private, so only bind creates instances, and each argument has already passed a null check
   * there. The parameter order must match bind's argument list exactly; many parameters share a
   * type, so a swapped pair would still compile but wire the wrong views.
   */
  private ActivityWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView back, @NonNull Button btnRestart,
      @NonNull Button btnStop, @NonNull CardView cvDecimal, @NonNull CardView cvFiveMin,
      @NonNull CardView cvFreeTimer, @NonNull CardView cvHard, @NonNull CardView cvNormal,
      @NonNull CardView cvNumber, @NonNull CardView cvNumberSymbol, @NonNull CardView cvOneMin,
      @NonNull CardView cvResult, @NonNull CardView cvThreeMin, @NonNull CardView cvTimer,
      @NonNull TextInputEditText etWord, @NonNull Group gpNumber, @NonNull Group gpResult,
      @NonNull Group gpTest, @NonNull Group gpTimer, @NonNull Group gpWord,
      @NonNull ProgressBar loading, @NonNull TextInputLayout tiWord, @NonNull TextView tvAccuracy,
      @NonNull TextView tvAccuracyAns, @NonNull TextView tvChoice, @NonNull TextView tvChoiceTimer,
      @NonNull TextView tvChoiceWord, @NonNull TextView tvCorrect, @NonNull TextView tvCorrectAns,
      @NonNull TextView tvResult, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedAns,
      @NonNull TextView tvTimer, @NonNull ImageView tvWatch, @NonNull TextView tvWord,
      @NonNull TextView tvWrong, @NonNull TextView tvWrongAns, @NonNull TextView tvWrongHistory) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.back = back;
    this.btnRestart = btnRestart;
    this.btnStop = btnStop;
    this.cvDecimal = cvDecimal;
    this.cvFiveMin = cvFiveMin;
    this.cvFreeTimer = cvFreeTimer;
    this.cvHard = cvHard;
    this.cvNormal = cvNormal;
    this.cvNumber = cvNumber;
    this.cvNumberSymbol = cvNumberSymbol;
    this.cvOneMin = cvOneMin;
    this.cvResult = cvResult;
    this.cvThreeMin = cvThreeMin;
    this.cvTimer = cvTimer;
    this.etWord = etWord;
    this.gpNumber = gpNumber;
    this.gpResult = gpResult;
    this.gpTest = gpTest;
    this.gpTimer = gpTimer;
    this.gpWord = gpWord;
    this.loading = loading;
    this.tiWord = tiWord;
    this.tvAccuracy = tvAccuracy;
    this.tvAccuracyAns = tvAccuracyAns;
    this.tvChoice = tvChoice;
    this.tvChoiceTimer = tvChoiceTimer;
    this.tvChoiceWord = tvChoiceWord;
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
    this.tvWrongHistory = tvWrongHistory;
  }

  /**
   * Returns the same root object that bind received, which is the view a caller displays or adds
   * to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment; with no parent the inflater cannot build layout
   * parameters, so layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static ActivityWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the view is then added through
   * parent.addView, which throws a NullPointerException on null.
   */
  @NonNull
  public static ActivityWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // parameters while the inflater returns the new root itself rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_word, parent, false);
    // Attaching after inflation keeps root pointing at the inflated layout; addView places it as
    // the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate, but the root must be a
   * ConstraintLayout whose descendants carry every required id, or this method throws.
   */
  @NonNull
  public static ActivityWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: a full pass returns from inside it, and any break jumps straight to the code
    // after it, which reports whatever id was stored last.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById returns null when no child carries the id. Its generic result is cast to
      // the declared variable type, so a view that has the id but a different class throws
      // ClassCastException here instead of reaching the null check.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        // The first missing view ends the search, so later ids are never looked up and only one id
        // is reported per call. For example, if btn_restart and tv_word are both absent, only
        // btn_restart is named.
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

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.cv_decimal;
      CardView cvDecimal = ViewBindings.findChildViewById(rootView, id);
      if (cvDecimal == null) {
        break missingId;
      }

      id = R.id.cv_five_min;
      CardView cvFiveMin = ViewBindings.findChildViewById(rootView, id);
      if (cvFiveMin == null) {
        break missingId;
      }

      id = R.id.cv_free_timer;
      CardView cvFreeTimer = ViewBindings.findChildViewById(rootView, id);
      if (cvFreeTimer == null) {
        break missingId;
      }

      id = R.id.cv_hard;
      CardView cvHard = ViewBindings.findChildViewById(rootView, id);
      if (cvHard == null) {
        break missingId;
      }

      id = R.id.cv_normal;
      CardView cvNormal = ViewBindings.findChildViewById(rootView, id);
      if (cvNormal == null) {
        break missingId;
      }

      id = R.id.cv_number;
      CardView cvNumber = ViewBindings.findChildViewById(rootView, id);
      if (cvNumber == null) {
        break missingId;
      }

      id = R.id.cv_number_symbol;
      CardView cvNumberSymbol = ViewBindings.findChildViewById(rootView, id);
      if (cvNumberSymbol == null) {
        break missingId;
      }

      id = R.id.cv_one_min;
      CardView cvOneMin = ViewBindings.findChildViewById(rootView, id);
      if (cvOneMin == null) {
        break missingId;
      }

      id = R.id.cv_result;
      CardView cvResult = ViewBindings.findChildViewById(rootView, id);
      if (cvResult == null) {
        break missingId;
      }

      id = R.id.cv_three_min;
      CardView cvThreeMin = ViewBindings.findChildViewById(rootView, id);
      if (cvThreeMin == null) {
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

      // A Group is still a View with an id inside the layout, so it is found the same way as the
      // visible children.
      id = R.id.gp_number;
      Group gpNumber = ViewBindings.findChildViewById(rootView, id);
      if (gpNumber == null) {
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

      id = R.id.gp_timer;
      Group gpTimer = ViewBindings.findChildViewById(rootView, id);
      if (gpTimer == null) {
        break missingId;
      }

      id = R.id.gp_word;
      Group gpWord = ViewBindings.findChildViewById(rootView, id);
      if (gpWord == null) {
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

      id = R.id.tv_choice;
      TextView tvChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvChoice == null) {
        break missingId;
      }

      id = R.id.tv_choice_timer;
      TextView tvChoiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceTimer == null) {
        break missingId;
      }

      id = R.id.tv_choice_word;
      TextView tvChoiceWord = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceWord == null) {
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

      id = R.id.tv_wrong_history;
      TextView tvWrongHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongHistory == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the cast still throws
      // ClassCastException if the supplied root is not a ConstraintLayout.
      return new ActivityWordBinding((ConstraintLayout) rootView, adViewContainer, back, btnRestart,
          btnStop, cvDecimal, cvFiveMin, cvFreeTimer, cvHard, cvNormal, cvNumber, cvNumberSymbol,
          cvOneMin, cvResult, cvThreeMin, cvTimer, etWord, gpNumber, gpResult, gpTest, gpTimer, gpWord,
          loading, tiWord, tvAccuracy, tvAccuracyAns, tvChoice, tvChoiceTimer, tvChoiceWord, tvCorrect,
          tvCorrectAns, tvResult, tvSpeed, tvSpeedAns, tvTimer, tvWatch, tvWord, tvWrong, tvWrongAns,
          tvWrongHistory);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into package:type/entry form, so a missing tv_choice gives a name ending in id/tv_choice.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
