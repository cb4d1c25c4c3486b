/*
 * Holds typed references to thirty-one child views and the ConstraintLayout root of one inflated
 * layout: ten ImageViews, thirteen TextViews, four ConstraintLayout Groups, two CardViews, a
 * ProgressBar and a Material LinearProgressIndicator. Either inflate overload passes the layout's
 * own root to bind. bind looks up all thirty-one ids in alphabetical order and either builds an
 * instance or throws NullPointerException naming the first id not found. Since bind is the private
 * constructor's only caller, no field of an instance can refer to a view that was missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityQuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * correct1 to correct4 and wrong1 to wrong4 are separate ImageView fields numbered alike, as are
   * tvAns1 to tvAns4. Nothing in this class pairs them by number.
   */
  @NonNull
  public final ImageView correct1;

  @NonNull
  public final ImageView correct2;

  @NonNull
  public final ImageView correct3;

  @NonNull
  public final ImageView correct4;

  @NonNull
  public final CardView cvQuiz;

  @NonNull
  public final CardView cvResult;

  /**
   * Setting a ConstraintLayout Group's visibility applies it to every view the group references,
   * so each of the four Group fields can show or hide a whole set of views in one call.
   */
  @NonNull
  public final Group gpAnswer;

  @NonNull
  public final Group gpNetwork;

  @NonNull
  public final Group gpQuiz;

  @NonNull
  public final Group gpResult;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ProgressBar loading;

  /**
   * Typed as a Material LinearProgressIndicator rather than a plain ProgressBar. If the layout
   * declared a plain ProgressBar at this id, the typed assignment in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator pbQuestion;

  @NonNull
  public final TextView tvAns1;

  @NonNull
  public final TextView tvAns2;

  @NonNull
  public final TextView tvAns3;

  @NonNull
  public final TextView tvAns4;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvCorrectAns;

  @NonNull
  public final TextView tvNetworkMessage;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvWrong;

  @NonNull
  public final TextView tvWrongAns;

  @NonNull
  public final ImageView wrong1;

  @NonNull
  public final ImageView wrong2;

  @NonNull
  public final ImageView wrong3;

  @NonNull
  public final ImageView wrong4;

  /**
   * Takes all thirty-one views positionally. With ten ImageView and thirteen TextView parameters,
   * swapping two of the same type in the call from bind compiles but wires fields to the wrong
   * views, for example correct2 receiving wrong2.
   */
  private ActivityQuizBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView correct1, @NonNull ImageView correct2, @NonNull ImageView correct3,
      @NonNull ImageView correct4, @NonNull CardView cvQuiz, @NonNull CardView cvResult,
      @NonNull Group gpAnswer, @NonNull Group gpNetwork, @NonNull Group gpQuiz,
      @NonNull Group gpResult, @NonNull ImageView ivNetwork, @NonNull ProgressBar loading,
      @NonNull LinearProgressIndicator pbQuestion, @NonNull TextView tvAns1,
      @NonNull TextView tvAns2, @NonNull TextView tvAns3, @NonNull TextView tvAns4,
      @NonNull TextView tvCorrect, @NonNull TextView tvCorrectAns,
      @NonNull TextView tvNetworkMessage, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionNumber, @NonNull TextView tvResult, @NonNull TextView tvSelect,
      @NonNull TextView tvWrong, @NonNull TextView tvWrongAns, @NonNull ImageView wrong1,
      @NonNull ImageView wrong2, @NonNull ImageView wrong3, @NonNull ImageView wrong4) {
    // Each field is final and assigned once here, so a binding keeps pointing at the same views
    // for its whole life. A newly inflated layout needs a new bind call.
    this.rootView = rootView;
    this.back = back;
    this.correct1 = correct1;
    this.correct2 = correct2;
    this.correct3 = correct3;
    this.correct4 = correct4;
    this.cvQuiz = cvQuiz;
    this.cvResult = cvResult;
    this.gpAnswer = gpAnswer;
    this.gpNetwork = gpNetwork;
    this.gpQuiz = gpQuiz;
    this.gpResult = gpResult;
    this.ivNetwork = ivNetwork;
    this.loading = loading;
    this.pbQuestion = pbQuestion;
    this.tvAns1 = tvAns1;
    this.tvAns2 = tvAns2;
    this.tvAns3 = tvAns3;
    this.tvAns4 = tvAns4;
    this.tvCorrect = tvCorrect;
    this.tvCorrectAns = tvCorrectAns;
    this.tvNetworkMessage = tvNetworkMessage;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvResult = tvResult;
    this.tvSelect = tvSelect;
    this.tvWrong = tvWrong;
    this.tvWrongAns = tvWrongAns;
    this.wrong1 = wrong1;
    this.wrong2 = wrong2;
    this.wrong3 = wrong3;
    this.wrong4 = wrong4;
  }

  /**
   * Returns the view bind received, cast once to ConstraintLayout, so getRoot() is the top of the
   * tree that every field was found under.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached even when attaching, since LayoutInflater would otherwise return the parent
   * and bind's ConstraintLayout cast would see the parent instead of the layout's root. The parent
   * still supplies layout params. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the failed view. If tv_ans3
    // and wrong2 are both missing, the sixteen lookups from back to tv_ans2 succeed, the
    // seventeenth fails on tv_ans3, and wrong2 is never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.correct1;
      ImageView correct1 = ViewBindings.findChildViewById(rootView, id);
      if (correct1 == null) {
        break missingId;
      }

      id = R.id.correct2;
      ImageView correct2 = ViewBindings.findChildViewById(rootView, id);
      if (correct2 == null) {
        break missingId;
      }

      id = R.id.correct3;
      ImageView correct3 = ViewBindings.findChildViewById(rootView, id);
      if (correct3 == null) {
        break missingId;
      }

      id = R.id.correct4;
      ImageView correct4 = ViewBindings.findChildViewById(rootView, id);
      if (correct4 == null) {
        break missingId;
      }

      // cvQuiz and cvResult are the only CardView fields. Both are required like every other view,
      // since bind has no optional lookups.
      id = R.id.cv_quiz;
      CardView cvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (cvQuiz == null) {
        break missingId;
      }

      id = R.id.cv_result;
      CardView cvResult = ViewBindings.findChildViewById(rootView, id);
      if (cvResult == null) {
        break missingId;
      }

      id = R.id.gp_answer;
      Group gpAnswer = ViewBindings.findChildViewById(rootView, id);
      if (gpAnswer == null) {
        break missingId;
      }

      id = R.id.gp_network;
      Group gpNetwork = ViewBindings.findChildViewById(rootView, id);
      if (gpNetwork == null) {
        break missingId;
      }

      id = R.id.gp_quiz;
      Group gpQuiz = ViewBindings.findChildViewById(rootView, id);
      if (gpQuiz == null) {
        break missingId;
      }

      id = R.id.gp_result;
      Group gpResult = ViewBindings.findChildViewById(rootView, id);
      if (gpResult == null) {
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

      id = R.id.pb_question;
      LinearProgressIndicator pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      id = R.id.tv_ans1;
      TextView tvAns1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAns1 == null) {
        break missingId;
      }

      id = R.id.tv_ans2;
      TextView tvAns2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAns2 == null) {
        break missingId;
      }

      id = R.id.tv_ans3;
      TextView tvAns3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAns3 == null) {
        break missingId;
      }

      id = R.id.tv_ans4;
      TextView tvAns4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAns4 == null) {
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

      id = R.id.tv_network_message;
      TextView tvNetworkMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMessage == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_number;
      TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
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

      id = R.id.wrong1;
      ImageView wrong1 = ViewBindings.findChildViewById(rootView, id);
      if (wrong1 == null) {
        break missingId;
      }

      id = R.id.wrong2;
      ImageView wrong2 = ViewBindings.findChildViewById(rootView, id);
      if (wrong2 == null) {
        break missingId;
      }

      id = R.id.wrong3;
      ImageView wrong3 = ViewBindings.findChildViewById(rootView, id);
      if (wrong3 == null) {
        break missingId;
      }

      id = R.id.wrong4;
      ImageView wrong4 = ViewBindings.findChildViewById(rootView, id);
      if (wrong4 == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups found a view. The ConstraintLayout cast happens
      // here, after the searches, so a root of another type fails with ClassCastException rather
      // than with the missing-view message.
      return new ActivityQuizBinding((ConstraintLayout) rootView, back, correct1, correct2, correct3,
          correct4, cvQuiz, cvResult, gpAnswer, gpNetwork, gpQuiz, gpResult, ivNetwork, loading,
          pbQuestion, tvAns1, tvAns2, tvAns3, tvAns4, tvCorrect, tvCorrectAns, tvNetworkMessage,
          tvQuestion, tvQuestionNumber, tvResult, tvSelect, tvWrong, tvWrongAns, wrong1, wrong2,
          wrong3, wrong4);
    }
    // getResourceName turns the int into its package:type/entry form, so the message names the
    // view, for example ending in id/tv_ans3 for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
