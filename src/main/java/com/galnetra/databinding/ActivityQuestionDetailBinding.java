/*
 * Holds typed references to nine child views and the ConstraintLayout root of one inflated layout,
 * so callers reach the views through fields instead of repeated id lookups. Both inflate overloads
 * produce the layout's own root and pass it to bind. bind searches for each child by id and either
 * builds the object or throws, naming the first id it could not find. Because the constructor is
 * private and bind is its only caller, every field of an instance points to a view that was found.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;

public final class ActivityQuestionDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the received view to ConstraintLayout only after all nine
   * lookups pass, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnSupporter;

  @NonNull
  public final Group gpSupporter;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NestedScrollView nsQuestion;

  @NonNull
  public final RecyclerView rcAnswer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSupporter;

  @NonNull
  public final TextView tvSupporterMessage;

  /**
   * Arguments are positional, and three of them are TextViews. Swapping tvQuestion, tvSupporter or
   * tvSupporterMessage in the call from bind still compiles but wires the fields to the wrong
   * views.
   */
  private ActivityQuestionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Button btnSupporter, @NonNull Group gpSupporter, @NonNull ProgressBar loading,
      @NonNull NestedScrollView nsQuestion, @NonNull RecyclerView rcAnswer,
      @NonNull TextView tvQuestion, @NonNull TextView tvSupporter,
      @NonNull TextView tvSupporterMessage) {
    this.rootView = rootView;
    this.back = back;
    this.btnSupporter = btnSupporter;
    this.gpSupporter = gpSupporter;
    this.loading = loading;
    this.nsQuestion = nsQuestion;
    this.rcAnswer = rcAnswer;
    this.tvQuestion = tvQuestion;
    this.tvSupporter = tvSupporter;
    this.tvSupporterMessage = tvSupporterMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
   * return the parent instead of the layout's root. The parent still supplies layout params, and
   * addView attaches the root afterwards. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of the id names, and id is set before each one. If back is
    // found but btn_supporter is not, the block is left at the second step and the other seven ids
    // are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_supporter;
      Button btnSupporter = ViewBindings.findChildViewById(rootView, id);
      if (btnSupporter == null) {
        break missingId;
      }

      id = R.id.gp_supporter;
      Group gpSupporter = ViewBindings.findChildViewById(rootView, id);
      if (gpSupporter == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ns_question;
      NestedScrollView nsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (nsQuestion == null) {
        break missingId;
      }

      id = R.id.rc_answer;
      RecyclerView rcAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rcAnswer == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_supporter;
      TextView tvSupporter = ViewBindings.findChildViewById(rootView, id);
      if (tvSupporter == null) {
        break missingId;
      }

      id = R.id.tv_supporter_message;
      TextView tvSupporterMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSupporterMessage == null) {
        break missingId;
      }

      return new ActivityQuestionDetailBinding((ConstraintLayout) rootView, back, btnSupporter,
          gpSupporter, loading, nsQuestion, rcAnswer, tvQuestion, tvSupporter, tvSupporterMessage);
    }
    // getResourceName turns the int id into its readable package:type/entry name, giving a message
    // such as "Missing required view with ID: <package>:id/btn_supporter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
