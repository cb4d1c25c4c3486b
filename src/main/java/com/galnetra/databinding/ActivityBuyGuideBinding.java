/*
 * Binds the activity_buy_guide layout to one typed, final field per view so callers can reach each
 * view without their own lookups. Callers use one of the two inflate methods to build the view
 * tree, or bind on a tree they already have. bind finds every child by its id in a fixed order and
 * builds the object only once all 34 views are found. If any view is missing it throws instead, so
 * a caller never holds a binding with a null field. getRoot then hands back the ConstraintLayout
 * at the top of the tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds references only: it keeps no other state and does not inflate or search again after
 * construction, so each field keeps pointing at the view found at bind time.
 */
public final class ActivityBuyGuideBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which fixes its type as ConstraintLayout rather than
   * the plain View that the interface would allow.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor, and bind has already checked each
   * for null, so the NonNull annotations hold for the object's whole life.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final MaterialButton btnRecommend;

  @NonNull
  public final ChipGroup cgLevel;

  @NonNull
  public final ChipGroup cgUsage;

  @NonNull
  public final CardView cvChoice;

  @NonNull
  public final CardView cvSpecification;

  @NonNull
  public final ProgressBar loading;

  /**
   * normal and professional are declared as Chip while cgLevel and cgUsage are ChipGroup, and bind
   * looks each one up by its own id, so a chip is reached directly rather than through its group.
   */
  @NonNull
  public final Chip normal;

  @NonNull
  public final Chip professional;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvBrandAns;

  @NonNull
  public final TextView tvCpu;

  @NonNull
  public final TextView tvCpuAns;

  @NonNull
  public final TextView tvGpu;

  @NonNull
  public final TextView tvGpuAns;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvMemoryAns;

  @NonNull
  public final TextView tvMinimum;

  @NonNull
  public final TextView tvRecBrand;

  @NonNull
  public final TextView tvRecBrandAns;

  @NonNull
  public final TextView tvRecCpu;

  @NonNull
  public final TextView tvRecCpuAns;

  @NonNull
  public final TextView tvRecGpu;

  @NonNull
  public final TextView tvRecGpuAns;

  @NonNull
  public final TextView tvRecMemory;

  @NonNull
  public final TextView tvRecMemoryAns;

  @NonNull
  public final TextView tvRecStorage;

  @NonNull
  public final TextView tvRecStorageAns;

  @NonNull
  public final TextView tvRecommended;

  @NonNull
  public final TextView tvRequirement;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageAns;

  @NonNull
  public final TextView tvUsage;

  /**
   * Private, so the only way to get an instance is through bind or the inflate methods that call
   * it, and these guarantee every argument is non-null.
   */
  private ActivityBuyGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull MaterialButton btnRecommend, @NonNull ChipGroup cgLevel, @NonNull ChipGroup cgUsage,
      @NonNull CardView cvChoice, @NonNull CardView cvSpecification, @NonNull ProgressBar loading,
      @NonNull Chip normal, @NonNull Chip professional, @NonNull TextView tvBrand,
      @NonNull TextView tvBrandAns, @NonNull TextView tvCpu, @NonNull TextView tvCpuAns,
      @NonNull TextView tvGpu, @NonNull TextView tvGpuAns, @NonNull TextView tvLevel,
      @NonNull TextView tvMemory, @NonNull TextView tvMemoryAns, @NonNull TextView tvMinimum,
      @NonNull TextView tvRecBrand, @NonNull TextView tvRecBrandAns, @NonNull TextView tvRecCpu,
      @NonNull TextView tvRecCpuAns, @NonNull TextView tvRecGpu, @NonNull TextView tvRecGpuAns,
      @NonNull TextView tvRecMemory, @NonNull TextView tvRecMemoryAns,
      @NonNull TextView tvRecStorage, @NonNull TextView tvRecStorageAns,
      @NonNull TextView tvRecommended, @NonNull TextView tvRequirement, @NonNull TextView tvStorage,
      @NonNull TextView tvStorageAns, @NonNull TextView tvUsage) {
    this.rootView = rootView;
    this.back = back;
    this.btnRecommend = btnRecommend;
    this.cgLevel = cgLevel;
    this.cgUsage = cgUsage;
    this.cvChoice = cvChoice;
    this.cvSpecification = cvSpecification;
    this.loading = loading;
    this.normal = normal;
    this.professional = professional;
    this.tvBrand = tvBrand;
    this.tvBrandAns = tvBrandAns;
    this.tvCpu = tvCpu;
    this.tvCpuAns = tvCpuAns;
    this.tvGpu = tvGpu;
    this.tvGpuAns = tvGpuAns;
    this.tvLevel = tvLevel;
    this.tvMemory = tvMemory;
    this.tvMemoryAns = tvMemoryAns;
    this.tvMinimum = tvMinimum;
    this.tvRecBrand = tvRecBrand;
    this.tvRecBrandAns = tvRecBrandAns;
    this.tvRecCpu = tvRecCpu;
    this.tvRecCpuAns = tvRecCpuAns;
    this.tvRecGpu = tvRecGpu;
    this.tvRecGpuAns = tvRecGpuAns;
    this.tvRecMemory = tvRecMemory;
    this.tvRecMemoryAns = tvRecMemoryAns;
    this.tvRecStorage = tvRecStorage;
    this.tvRecStorageAns = tvRecStorageAns;
    this.tvRecommended = tvRecommended;
    this.tvRequirement = tvRequirement;
    this.tvStorage = tvStorage;
    this.tvStorageAns = tvStorageAns;
    this.tvUsage = tvUsage;
  }

  /**
   * Returns the same layout object on every call, typically passed to setContentView by an
   * activity.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the tree is built without a parent and never
   * attached, so the caller must place the root view itself.
   */
  @NonNull
  public static ActivityBuyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can take layout parameters
    // from parent while the returned root stays this layout's own ConstraintLayout; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_buy_guide, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly
    // with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A labelled block lets any failed lookup jump straight to the error code after the block,
    // skipping all later lookups and the constructor. Only a fully successful pass reaches the
    // return inside the block.
    missingId: {
      id = R.id.back;
      // The generic result is assigned to the declared field type, so a view whose id matches but
      // whose class differs fails with a ClassCastException here rather than being reported as
      // missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_recommend;
      MaterialButton btnRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommend == null) {
        break missingId;
      }

      id = R.id.cg_level;
      ChipGroup cgLevel = ViewBindings.findChildViewById(rootView, id);
      if (cgLevel == null) {
        break missingId;
      }

      id = R.id.cg_usage;
      ChipGroup cgUsage = ViewBindings.findChildViewById(rootView, id);
      if (cgUsage == null) {
        break missingId;
      }

      id = R.id.cv_choice;
      CardView cvChoice = ViewBindings.findChildViewById(rootView, id);
      if (cvChoice == null) {
        break missingId;
      }

      id = R.id.cv_specification;
      CardView cvSpecification = ViewBindings.findChildViewById(rootView, id);
      if (cvSpecification == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.normal;
      Chip normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.professional;
      Chip professional = ViewBindings.findChildViewById(rootView, id);
      if (professional == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_brand_ans;
      TextView tvBrandAns = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandAns == null) {
        break missingId;
      }

      id = R.id.tv_cpu;
      TextView tvCpu = ViewBindings.findChildViewById(rootView, id);
      if (tvCpu == null) {
        break missingId;
      }

      id = R.id.tv_cpu_ans;
      TextView tvCpuAns = ViewBindings.findChildViewById(rootView, id);
      if (tvCpuAns == null) {
        break missingId;
      }

      id = R.id.tv_gpu;
      TextView tvGpu = ViewBindings.findChildViewById(rootView, id);
      if (tvGpu == null) {
        break missingId;
      }

      id = R.id.tv_gpu_ans;
      TextView tvGpuAns = ViewBindings.findChildViewById(rootView, id);
      if (tvGpuAns == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_memory_ans;
      TextView tvMemoryAns = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryAns == null) {
        break missingId;
      }

      id = R.id.tv_minimum;
      TextView tvMinimum = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimum == null) {
        break missingId;
      }

      id = R.id.tv_rec_brand;
      TextView tvRecBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvRecBrand == null) {
        break missingId;
      }

      id = R.id.tv_rec_brand_ans;
      TextView tvRecBrandAns = ViewBindings.findChildViewById(rootView, id);
      if (tvRecBrandAns == null) {
        break missingId;
      }

      id = R.id.tv_rec_cpu;
      TextView tvRecCpu = ViewBindings.findChildViewById(rootView, id);
      if (tvRecCpu == null) {
        break missingId;
      }

      id = R.id.tv_rec_cpu_ans;
      TextView tvRecCpuAns = ViewBindings.findChildViewById(rootView, id);
      if (tvRecCpuAns == null) {
        break missingId;
      }

      id = R.id.tv_rec_gpu;
      TextView tvRecGpu = ViewBindings.findChildViewById(rootView, id);
      if (tvRecGpu == null) {
        break missingId;
      }

      id = R.id.tv_rec_gpu_ans;
      TextView tvRecGpuAns = ViewBindings.findChildViewById(rootView, id);
      if (tvRecGpuAns == null) {
        break missingId;
      }

      id = R.id.tv_rec_memory;
      TextView tvRecMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvRecMemory == null) {
        break missingId;
      }

      id = R.id.tv_rec_memory_ans;
      TextView tvRecMemoryAns = ViewBindings.findChildViewById(rootView, id);
      if (tvRecMemoryAns == null) {
        break missingId;
      }

      id = R.id.tv_rec_storage;
      TextView tvRecStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvRecStorage == null) {
        break missingId;
      }

      id = R.id.tv_rec_storage_ans;
      TextView tvRecStorageAns = ViewBindings.findChildViewById(rootView, id);
      if (tvRecStorageAns == null) {
        break missingId;
      }

      id = R.id.tv_recommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      id = R.id.tv_requirement;
      TextView tvRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirement == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_storage_ans;
      TextView tvStorageAns = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageAns == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      // The root itself is cast, not searched, so binding a tree whose top view is not a
      // ConstraintLayout throws a ClassCastException even when every child is present.
      return new ActivityBuyGuideBinding((ConstraintLayout) rootView, back, btnRecommend, cgLevel,
          cgUsage, cvChoice, cvSpecification, loading, normal, professional, tvBrand, tvBrandAns,
          tvCpu, tvCpuAns, tvGpu, tvGpuAns, tvLevel, tvMemory, tvMemoryAns, tvMinimum, tvRecBrand,
          tvRecBrandAns, tvRecCpu, tvRecCpuAns, tvRecGpu, tvRecGpuAns, tvRecMemory, tvRecMemoryAns,
          tvRecStorage, tvRecStorageAns, tvRecommended, tvRequirement, tvStorage, tvStorageAns,
          tvUsage);
    }
    // Reached only through a break, so id holds the first id in lookup order whose view was not
    // found. For example, if back and btn_recommend are found but cg_level is not, id is
    // R.id.cg_level and the name read here has the form package:id/cg_level.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException carrying the resource name, so the failure
    // points at the layout id and not at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
