/*
 * Follows the same design as ActivityQuestionListBinding: the same eight typed child fields, the
 * same lookups in the same order and the same failure message, with only the inflated layout
 * differing. Both inflate overloads pass the layout's own root to bind. bind either returns an
 * instance whose fields all refer to found views or throws NullPointerException naming the first
 * missing id.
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

public final class ActivityQuestionTypeBinding implements ViewBinding {
  /**
   * Set only from bind, which casts the received view to ConstraintLayout after all eight lookups
   * succeed. A root of another type throws ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Group gpNetwork;

  @NonNull
  public final Group gpQuestionList;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ProgressBar loading;

  /**
   * A RecyclerView shows no items until it has an adapter and a layout manager; neither is set by
   * this class.
   */
  @NonNull
  public final RecyclerView rcQuestion;

  @NonNull
  public final TextView tvNetworkMessage;

  @NonNull
  public final TextView tvTitle;

  private ActivityQuestionTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Group gpNetwork, @NonNull Group gpQuestionList, @NonNull ImageView ivNetwork,
      @NonNull ProgressBar loading, @NonNull RecyclerView rcQuestion,
      @NonNull TextView tvNetworkMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.gpNetwork = gpNetwork;
    this.gpQuestionList = gpQuestionList;
    this.ivNetwork = ivNetwork;
    this.loading = loading;
    this.rcQuestion = rcQuestion;
    this.tvNetworkMessage = tvNetworkMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and the root's own layout attributes have no
   * parent to build layout params from.
   */
  @NonNull
  public static ActivityQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so after a break it still holds the id that failed. If
    // tv_network_message and tv_title are both missing, only tv_network_message is reported,
    // because the lookups follow alphabetical id order.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gp_network;
      Group gpNetwork = ViewBindings.findChildViewById(rootView, id);
      if (gpNetwork == null) {
        break missingId;
      }

      id = R.id.gp_question_list;
      Group gpQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (gpQuestionList == null) {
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

      id = R.id.rc_question;
      RecyclerView rcQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rcQuestion == null) {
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

      return new ActivityQuestionTypeBinding((ConstraintLayout) rootView, back, gpNetwork,
          gpQuestionList, ivNetwork, loading, rcQuestion, tvNetworkMessage, tvTitle);
    }
    // getResourceName maps the int to a package:type/entry name, making the exception text
    // readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
