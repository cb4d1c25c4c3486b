/*
 * Holds typed references to eight child views and the ConstraintLayout root of one inflated
 * layout. Either inflate overload hands the layout's own root to bind. bind finds each child by id
 * in alphabetical order of the id names and either returns a new instance or throws
 * NullPointerException naming the first id it did not find. The private constructor is called only
 * from bind, so every field of an instance refers to a view that was found.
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

public final class ActivityQuestionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * gpNetwork and gpQuestionList each switch a whole set of views at once.
   */
  @NonNull
  public final Group gpNetwork;

  @NonNull
  public final Group gpQuestionList;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rcQuestion;

  @NonNull
  public final TextView tvNetworkMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional. back and ivNetwork share the ImageView type and gpNetwork and
   * gpQuestionList share Group, so a swap in the call from bind compiles yet binds the wrong
   * views.
   */
  private ActivityQuestionListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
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

  @NonNull
  public static ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached so the returned view is its own root and not the parent, which
   * bind's ConstraintLayout cast depends on. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      return new ActivityQuestionListBinding((ConstraintLayout) rootView, back, gpNetwork,
          gpQuestionList, ivNetwork, loading, rcQuestion, tvNetworkMessage, tvTitle);
    }
    // Reached only after a break, with id naming the missing view. For example, a layout lacking
    // only rc_question passes five lookups and fails the sixth, and the message ends with that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
