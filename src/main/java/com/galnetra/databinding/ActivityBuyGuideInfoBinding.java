/*
 * Binds the activity_buy_guide_info layout's four children to typed final fields. The inflate
 * methods build the tree and pass it to bind, which checks every child in order and throws on the
 * first missing one.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galnetra.R;

public final class ActivityBuyGuideInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LottieAnimationView ivBuyGuide;

  @NonNull
  public final TextView tvBuyMessage;

  private ActivityBuyGuideInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Button btnStart, @NonNull LottieAnimationView ivBuyGuide,
      @NonNull TextView tvBuyMessage) {
    this.rootView = rootView;
    this.back = back;
    this.btnStart = btnStart;
    this.ivBuyGuide = ivBuyGuide;
    this.tvBuyMessage = tvBuyMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyGuideInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyGuideInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned as is; a true attachToParent then needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_buy_guide_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyGuideInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_buy_guide;
      // Looked up like any other child; the declared LottieAnimationView type means the view with
      // this id must be that class or the assignment throws.
      LottieAnimationView ivBuyGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyGuide == null) {
        break missingId;
      }

      id = R.id.tv_buy_message;
      TextView tvBuyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyMessage == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout.
      return new ActivityBuyGuideInfoBinding((ConstraintLayout) rootView, back, btnStart, ivBuyGuide,
          tvBuyMessage);
    }
    // id still holds the id of the lookup that failed, because each id is stored before its search
    // and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
