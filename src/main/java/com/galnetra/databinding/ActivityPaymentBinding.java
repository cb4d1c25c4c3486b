/*
 * Gives typed references to the views of the activity_payment layout, fetched once so callers
 * avoid repeated id lookups. inflate inflates the layout and passes its root to bind; bind can
 * also be called on an existing view tree. bind looks up each of the 13 required children in a
 * fixed order, throws naming the first absent one, and otherwise builds the binding through the
 * private constructor, whose final fields the caller then reads directly.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Only bind creates instances, so a caller holding one can rely on every public field being a
 * found, non-null view.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialButton btnProceed;

  @NonNull
  public final CardView cvSocial;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final Group gpProcess;

  @NonNull
  public final Group gpSocial;

  /**
   * rcSocial is a RecyclerView; this binding only stores the reference and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rcSocial;

  @NonNull
  public final TextInputLayout tiName;

  @NonNull
  public final TextInputLayout tiUsername;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvSocial;

  /**
   * Parameter order must match the call in bind; etName and etUsername, tiName and tiUsername, and
   * the three TextViews share types, so a swap would compile and mix them up.
   */
  private ActivityPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull MaterialButton btnProceed, @NonNull CardView cvSocial, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etUsername, @NonNull Group gpProcess, @NonNull Group gpSocial,
      @NonNull RecyclerView rcSocial, @NonNull TextInputLayout tiName,
      @NonNull TextInputLayout tiUsername, @NonNull TextView tvInfo, @NonNull TextView tvPayment,
      @NonNull TextView tvSocial) {
    this.rootView = rootView;
    this.back = back;
    this.btnProceed = btnProceed;
    this.cvSocial = cvSocial;
    this.etName = etName;
    this.etUsername = etUsername;
    this.gpProcess = gpProcess;
    this.gpSocial = gpSocial;
    this.rcSocial = rcSocial;
    this.tiName = tiName;
    this.tiUsername = tiUsername;
    this.tvInfo = tvInfo;
    this.tvPayment = tvPayment;
    this.tvSocial = tvSocial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent, which bind needs;
    // parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // A true flag with a null parent reaches addView on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the failed one; if both tiName
    // and tvInfo were absent, only ti_name would be reported since it comes first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.cv_social;
      CardView cvSocial = ViewBindings.findChildViewById(rootView, id);
      if (cvSocial == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.gp_process;
      Group gpProcess = ViewBindings.findChildViewById(rootView, id);
      if (gpProcess == null) {
        break missingId;
      }

      id = R.id.gp_social;
      Group gpSocial = ViewBindings.findChildViewById(rootView, id);
      if (gpSocial == null) {
        break missingId;
      }

      id = R.id.rc_social;
      RecyclerView rcSocial = ViewBindings.findChildViewById(rootView, id);
      if (rcSocial == null) {
        break missingId;
      }

      id = R.id.ti_name;
      TextInputLayout tiName = ViewBindings.findChildViewById(rootView, id);
      if (tiName == null) {
        break missingId;
      }

      id = R.id.ti_username;
      TextInputLayout tiUsername = ViewBindings.findChildViewById(rootView, id);
      if (tiUsername == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_social;
      TextView tvSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvSocial == null) {
        break missingId;
      }

      // Reached only when all 13 views were found; the cast needs rootView to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new ActivityPaymentBinding((ConstraintLayout) rootView, back, btnProceed, cvSocial,
          etName, etUsername, gpProcess, gpSocial, rcSocial, tiName, tiUsername, tvInfo, tvPayment,
          tvSocial);
    }
    // getResourceName maps the failed numeric id to its full resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
