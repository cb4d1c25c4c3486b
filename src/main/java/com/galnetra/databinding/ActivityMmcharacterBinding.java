/*
 * Binds the widgets of the activity_mmcharacter layout to typed final fields, so callers reach
 * each view through one object instead of repeated id lookups. Creation starts in inflate, which
 * builds the layout, optionally attaches it to a parent, and hands the root to bind. bind resolves
 * 27 child ids in a fixed order and calls the private constructor only when every lookup succeeds.
 * If any lookup fails, it throws NullPointerException naming the first absent id, so no partly
 * filled binding is ever returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and assigned once in the constructor, so an instance keeps pointing at the
 * same widgets for its whole life.
 */
public final class ActivityMmcharacterBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; typed ConstraintLayout because bind casts the
     * inflated root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final Button btnDownload;

    @NonNull
    public final Button btnRestart;

    @NonNull
    public final Button btnSupporter;

    @NonNull
    public final CardView cvAlphaOrder;

    @NonNull
    public final CardView cvRandomOrder;

    @NonNull
    public final CardView cvTimer;

    @NonNull
    public final TextInputEditText etWord;

    /**
     * The gp fields are ConstraintLayout Group helpers, which change the visibility of the views
     * they reference as one unit rather than containing those views.
     */
    @NonNull
    public final Group gpChoose;

    @NonNull
    public final Group gpRequirement;

    @NonNull
    public final Group gpResult;

    @NonNull
    public final Group gpSupporter;

    @NonNull
    public final Group gpTest;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextInputLayout tiWord;

    @NonNull
    public final TextView tvChoice;

    @NonNull
    public final TextView tvRequirement;

    @NonNull
    public final TextView tvRequirementMessage;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvSupporter;

    @NonNull
    public final TextView tvSupporterMessage;

    @NonNull
    public final TextView tvTimeResult;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as ImageView despite its tv prefix, so only image and view methods are available on
     * it.
     */
    @NonNull
    public final ImageView tvWatch;

    @NonNull
    public final TextView tvWord;

    /**
     * Private, so bind is the only way to get an instance; argument order must match the order
     * bind passes its locals, since many parameters share a type and a swap would still compile.
     */
    private ActivityMmcharacterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull Button btnDownload, @NonNull Button btnRestart, @NonNull Button btnSupporter,
            @NonNull CardView cvAlphaOrder, @NonNull CardView cvRandomOrder, @NonNull CardView cvTimer,
            @NonNull TextInputEditText etWord, @NonNull Group gpChoose, @NonNull Group gpRequirement,
            @NonNull Group gpResult, @NonNull Group gpSupporter, @NonNull Group gpTest,
            @NonNull ProgressBar loading, @NonNull TextInputLayout tiWord, @NonNull TextView tvChoice,
            @NonNull TextView tvRequirement, @NonNull TextView tvRequirementMessage,
            @NonNull TextView tvResult, @NonNull TextView tvSkip, @NonNull TextView tvSupporter,
            @NonNull TextView tvSupporterMessage, @NonNull TextView tvTimeResult,
            @NonNull TextView tvTimer, @NonNull TextView tvTitle, @NonNull ImageView tvWatch,
            @NonNull TextView tvWord) {
        this.rootView = rootView;
        this.back = back;
        this.btnDownload = btnDownload;
        this.btnRestart = btnRestart;
        this.btnSupporter = btnSupporter;
        this.cvAlphaOrder = cvAlphaOrder;
        this.cvRandomOrder = cvRandomOrder;
        this.cvTimer = cvTimer;
        this.etWord = etWord;
        this.gpChoose = gpChoose;
        this.gpRequirement = gpRequirement;
        this.gpResult = gpResult;
        this.gpSupporter = gpSupporter;
        this.gpTest = gpTest;
        this.loading = loading;
        this.tiWord = tiWord;
        this.tvChoice = tvChoice;
        this.tvRequirement = tvRequirement;
        this.tvRequirementMessage = tvRequirementMessage;
        this.tvResult = tvResult;
        this.tvSkip = tvSkip;
        this.tvSupporter = tvSupporter;
        this.tvSupporterMessage = tvSupporterMessage;
        this.tvTimeResult = tvTimeResult;
        this.tvTimer = tvTimer;
        this.tvTitle = tvTitle;
        this.tvWatch = tvWatch;
        this.tvWord = tvWord;
    }

    /**
     * Returns the narrower ConstraintLayout type while still satisfying ViewBinding, so callers
     * can use the root directly, for example as an activity's content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is returned unattached; with no parent, the
     * root's own layout parameters from the XML are not applied until it is added somewhere.
     */
    @NonNull
    public static ActivityMmcharacterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMmcharacterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, because inflating with attach true returns the
        // parent rather than the layout root, and bind needs the layout root to find its children
        // and to cast it.
        View root = inflater.inflate(R.layout.activity_mmcharacter, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView is called on
        // null and throws before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from this layout. The argument must be the layout root:
     * lookups search its descendants, and the final cast needs a ConstraintLayout.
     */
    @NonNull
    public static ActivityMmcharacterBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be named in the exception.
        int id;
        // Each failed check breaks out of this labelled block past the return, landing on the
        // throw below with id still holding the id that failed.
        missingId: {
            id = R.id.back;
            // findChildViewById searches only beneath rootView and returns null when no descendant
            // has the id; a view of the wrong class would fail on assignment with
            // ClassCastException rather than reach the null check.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.btn_download;
            Button btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_restart;
            Button btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
                break missingId;
            }

            id = R.id.btn_supporter;
            Button btnSupporter = ViewBindings.findChildViewById(rootView, id);
            if (btnSupporter == null) {
                break missingId;
            }

            id = R.id.cv_alpha_order;
            CardView cvAlphaOrder = ViewBindings.findChildViewById(rootView, id);
            if (cvAlphaOrder == null) {
                break missingId;
            }

            id = R.id.cv_random_order;
            CardView cvRandomOrder = ViewBindings.findChildViewById(rootView, id);
            if (cvRandomOrder == null) {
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

            id = R.id.gp_choose;
            Group gpChoose = ViewBindings.findChildViewById(rootView, id);
            if (gpChoose == null) {
                break missingId;
            }

            id = R.id.gp_requirement;
            Group gpRequirement = ViewBindings.findChildViewById(rootView, id);
            if (gpRequirement == null) {
                break missingId;
            }

            id = R.id.gp_result;
            Group gpResult = ViewBindings.findChildViewById(rootView, id);
            if (gpResult == null) {
                break missingId;
            }

            id = R.id.gp_supporter;
            Group gpSupporter = ViewBindings.findChildViewById(rootView, id);
            if (gpSupporter == null) {
                break missingId;
            }

            id = R.id.gp_test;
            Group gpTest = ViewBindings.findChildViewById(rootView, id);
            if (gpTest == null) {
                break missingId;
            }

            // The progress bar is looked up like the other views, so a layout variant without it
            // fails here even if every earlier view is present.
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

            id = R.id.tv_choice;
            TextView tvChoice = ViewBindings.findChildViewById(rootView, id);
            if (tvChoice == null) {
                break missingId;
            }

            id = R.id.tv_requirement;
            TextView tvRequirement = ViewBindings.findChildViewById(rootView, id);
            if (tvRequirement == null) {
                break missingId;
            }

            id = R.id.tv_requirement_message;
            TextView tvRequirementMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvRequirementMessage == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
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

            id = R.id.tv_time_result;
            TextView tvTimeResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeResult == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Looked up as an ImageView, so the layout entry with this id must be an ImageView or
            // a subclass.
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

            // Reached only after all 27 lookups return non-null. The cast throws
            // ClassCastException if the root is not a ConstraintLayout, for example when bind is
            // handed a child view instead of the layout root.
            return new ActivityMmcharacterBinding((ConstraintLayout) rootView, back, btnDownload,
                    btnRestart, btnSupporter, cvAlphaOrder, cvRandomOrder, cvTimer, etWord,
                    gpChoose, gpRequirement, gpResult, gpSupporter, gpTest, loading, tiWord,
                    tvChoice, tvRequirement, tvRequirementMessage, tvResult, tvSkip, tvSupporter,
                    tvSupporterMessage, tvTimeResult, tvTimer, tvTitle, tvWatch, tvWord);
        }
        // Turns the numeric id into its full resource name in package:type/entry form. If the
        // first nineteen views are found but tv_skip is not, id still holds R.id.tv_skip, so the
        // message names tv_skip rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the failure as NullPointerException, so callers catching a broader exception
        // type will also catch it; nothing is bound and no instance escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
