/*
 * Maps the activity_mmword layout onto typed fields so callers can reach each view without their
 * own lookups. Either inflate overload builds the view tree and hands its root to bind, or a
 * caller passes an already inflated tree straight to bind. bind finds every required child by id
 * and calls the private constructor only when all of them are present, so no instance ever has a
 * missing view. A missing child ends bind with a NullPointerException naming its id. A root that
 * is not a ConstraintLayout ends it with a ClassCastException.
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
 * Holds one non-null reference per required view. Every field is final and set once, so a binding
 * stays tied to the tree it was built from. Instances can only come from inflate or bind, because
 * the constructor is private.
 */
public final class ActivityMmwordBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to ConstraintLayout. It is private and reached through
     * getRoot, which the ViewBinding interface requires.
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
    public final Button btnStop;

    @NonNull
    public final Button btnSupporter;

    @NonNull
    public final CardView cvFiveMin;

    @NonNull
    public final CardView cvFreeTimer;

    @NonNull
    public final CardView cvOneMin;

    @NonNull
    public final CardView cvResult;

    @NonNull
    public final CardView cvThreeMin;

    @NonNull
    public final CardView cvTimer;

    @NonNull
    public final CardView cvUnicode;

    @NonNull
    public final CardView cvZawgyi;

    @NonNull
    public final TextInputEditText etWord;

    /**
     * Each gp field is a ConstraintLayout Group. Setting a Group's visibility applies to every
     * view it references, so one call can show or hide a whole set of views.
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
    public final Group gpTimer;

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
    public final TextView tvCorrect;

    @NonNull
    public final TextView tvCorrectAns;

    @NonNull
    public final TextView tvRequirement;

    @NonNull
    public final TextView tvRequirementMessage;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvSpeedAns;

    @NonNull
    public final TextView tvSupporter;

    @NonNull
    public final TextView tvSupporterMessage;

    @NonNull
    public final TextView tvTimer;

    /**
     * Typed ImageView despite its tv prefix, so text methods are not available through this field.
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

    private ActivityMmwordBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView back,
            @NonNull final Button btnDownload, @NonNull final Button btnRestart, @NonNull final Button btnStop,
            @NonNull final Button btnSupporter, @NonNull final CardView cvFiveMin,
            @NonNull final CardView cvFreeTimer, @NonNull final CardView cvOneMin, @NonNull final CardView cvResult,
            @NonNull final CardView cvThreeMin, @NonNull final CardView cvTimer, @NonNull final CardView cvUnicode,
            @NonNull final CardView cvZawgyi, @NonNull final TextInputEditText etWord,
            @NonNull final Group gpChoose, @NonNull final Group gpRequirement, @NonNull final Group gpResult,
            @NonNull final Group gpSupporter, @NonNull final Group gpTest, @NonNull final Group gpTimer,
            @NonNull final ProgressBar loading, @NonNull final TextInputLayout tiWord,
            @NonNull final TextView tvAccuracy, @NonNull final TextView tvAccuracyAns,
            @NonNull final TextView tvChoice, @NonNull final TextView tvChoiceTimer,
            @NonNull final TextView tvCorrect, @NonNull final TextView tvCorrectAns,
            @NonNull final TextView tvRequirement, @NonNull final TextView tvRequirementMessage,
            @NonNull final TextView tvResult, @NonNull final TextView tvSkip, @NonNull final TextView tvSpeed,
            @NonNull final TextView tvSpeedAns, @NonNull final TextView tvSupporter,
            @NonNull final TextView tvSupporterMessage, @NonNull final TextView tvTimer,
            @NonNull final ImageView tvWatch, @NonNull final TextView tvWord, @NonNull final TextView tvWrong,
            @NonNull final TextView tvWrongAns, @NonNull final TextView tvWrongHistory) {
        // Each parameter is stored in its field and nothing else happens, so construction itself
        // cannot fail.
        this.rootView = rootView;
        this.back = back;
        this.btnDownload = btnDownload;
        this.btnRestart = btnRestart;
        this.btnStop = btnStop;
        this.btnSupporter = btnSupporter;
        this.cvFiveMin = cvFiveMin;
        this.cvFreeTimer = cvFreeTimer;
        this.cvOneMin = cvOneMin;
        this.cvResult = cvResult;
        this.cvThreeMin = cvThreeMin;
        this.cvTimer = cvTimer;
        this.cvUnicode = cvUnicode;
        this.cvZawgyi = cvZawgyi;
        this.etWord = etWord;
        this.gpChoose = gpChoose;
        this.gpRequirement = gpRequirement;
        this.gpResult = gpResult;
        this.gpSupporter = gpSupporter;
        this.gpTest = gpTest;
        this.gpTimer = gpTimer;
        this.loading = loading;
        this.tiWord = tiWord;
        this.tvAccuracy = tvAccuracy;
        this.tvAccuracyAns = tvAccuracyAns;
        this.tvChoice = tvChoice;
        this.tvChoiceTimer = tvChoiceTimer;
        this.tvCorrect = tvCorrect;
        this.tvCorrectAns = tvCorrectAns;
        this.tvRequirement = tvRequirement;
        this.tvRequirementMessage = tvRequirementMessage;
        this.tvResult = tvResult;
        this.tvSkip = tvSkip;
        this.tvSpeed = tvSpeed;
        this.tvSpeedAns = tvSpeedAns;
        this.tvSupporter = tvSupporter;
        this.tvSupporterMessage = tvSupporterMessage;
        this.tvTimer = tvTimer;
        this.tvWatch = tvWatch;
        this.tvWord = tvWord;
        this.tvWrong = tvWrong;
        this.tvWrongAns = tvWrongAns;
        this.tvWrongHistory = tvWrongHistory;
    }

    /**
     * Returns the same ConstraintLayout that bind received. A view can have only one parent, so
     * adding it to a second parent throws IllegalStateException.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent LayoutParams and is not attached. The
     * caller must attach it, for example with setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityMmwordBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_mmword and binds the result. attachToParent decides whether the root is
     * added to parent here. When it is true, parent must be non-null, because addView is called on
     * parent directly.
     */
    @NonNull
    public static ActivityMmwordBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here. parent only supplies LayoutParams, and the inflater
        // then returns the layout's own root rather than parent. bind needs that root. Attaching
        // is done by the next step instead.
        final View root = inflater.inflate(R.layout.activity_mmword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If a view is missing, the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Binds a tree that is already inflated, from inflate or from elsewhere. Lookups run in a
     * fixed order and stop at the first absent view. When all are present, the result holds each
     * found view.
     */
    @NonNull
    public static ActivityMmwordBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches below rootView and returns null when no view
            // has the id. Its return type is generic, so each assignment casts the found view. A
            // view with the right id but a different class throws ClassCastException here instead
            // of reaching the null check.
            id = R.id.back;
            final ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // Every step sets id before the lookup. That ordering is what lets the break carry the
            // failing id out of the block; setting it afterwards would report the previous view.
            id = R.id.btn_download;
            final Button btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_restart;
            final Button btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            final Button btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btn_supporter;
            final Button btnSupporter = ViewBindings.findChildViewById(rootView, id);
            if (btnSupporter == null) {
                break missingId;
            }

            id = R.id.cv_five_min;
            final CardView cvFiveMin = ViewBindings.findChildViewById(rootView, id);
            if (cvFiveMin == null) {
                break missingId;
            }

            id = R.id.cv_free_timer;
            final CardView cvFreeTimer = ViewBindings.findChildViewById(rootView, id);
            if (cvFreeTimer == null) {
                break missingId;
            }

            id = R.id.cv_one_min;
            final CardView cvOneMin = ViewBindings.findChildViewById(rootView, id);
            if (cvOneMin == null) {
                break missingId;
            }

            id = R.id.cv_result;
            final CardView cvResult = ViewBindings.findChildViewById(rootView, id);
            if (cvResult == null) {
                break missingId;
            }

            id = R.id.cv_three_min;
            final CardView cvThreeMin = ViewBindings.findChildViewById(rootView, id);
            if (cvThreeMin == null) {
                break missingId;
            }

            id = R.id.cv_timer;
            final CardView cvTimer = ViewBindings.findChildViewById(rootView, id);
            if (cvTimer == null) {
                break missingId;
            }

            id = R.id.cv_unicode;
            final CardView cvUnicode = ViewBindings.findChildViewById(rootView, id);
            if (cvUnicode == null) {
                break missingId;
            }

            id = R.id.cv_zawgyi;
            final CardView cvZawgyi = ViewBindings.findChildViewById(rootView, id);
            if (cvZawgyi == null) {
                break missingId;
            }

            // Example: if the layout lacks et_word, every lookup from back through cv_zawgyi
            // succeeds. id is then set to R.id.et_word, etWord comes back null, and the break
            // takes that id to the throw. The message ends in com.galnetra:id/et_word.
            id = R.id.et_word;
            final TextInputEditText etWord = ViewBindings.findChildViewById(rootView, id);
            if (etWord == null) {
                break missingId;
            }

            // Groups are looked up like any other child and must exist in the tree. Only the Group
            // view is checked here; the views it references are not looked up.
            id = R.id.gp_choose;
            final Group gpChoose = ViewBindings.findChildViewById(rootView, id);
            if (gpChoose == null) {
                break missingId;
            }

            id = R.id.gp_requirement;
            final Group gpRequirement = ViewBindings.findChildViewById(rootView, id);
            if (gpRequirement == null) {
                break missingId;
            }

            id = R.id.gp_result;
            final Group gpResult = ViewBindings.findChildViewById(rootView, id);
            if (gpResult == null) {
                break missingId;
            }

            id = R.id.gp_supporter;
            final Group gpSupporter = ViewBindings.findChildViewById(rootView, id);
            if (gpSupporter == null) {
                break missingId;
            }

            id = R.id.gp_test;
            final Group gpTest = ViewBindings.findChildViewById(rootView, id);
            if (gpTest == null) {
                break missingId;
            }

            id = R.id.gp_timer;
            final Group gpTimer = ViewBindings.findChildViewById(rootView, id);
            if (gpTimer == null) {
                break missingId;
            }

            id = R.id.loading;
            final ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.ti_word;
            final TextInputLayout tiWord = ViewBindings.findChildViewById(rootView, id);
            if (tiWord == null) {
                break missingId;
            }

            id = R.id.tv_accuracy;
            final TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (tvAccuracy == null) {
                break missingId;
            }

            id = R.id.tv_accuracy_ans;
            final TextView tvAccuracyAns = ViewBindings.findChildViewById(rootView, id);
            if (tvAccuracyAns == null) {
                break missingId;
            }

            id = R.id.tv_choice;
            final TextView tvChoice = ViewBindings.findChildViewById(rootView, id);
            if (tvChoice == null) {
                break missingId;
            }

            id = R.id.tv_choice_timer;
            final TextView tvChoiceTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvChoiceTimer == null) {
                break missingId;
            }

            id = R.id.tv_correct;
            final TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
            if (tvCorrect == null) {
                break missingId;
            }

            id = R.id.tv_correct_ans;
            final TextView tvCorrectAns = ViewBindings.findChildViewById(rootView, id);
            if (tvCorrectAns == null) {
                break missingId;
            }

            id = R.id.tv_requirement;
            final TextView tvRequirement = ViewBindings.findChildViewById(rootView, id);
            if (tvRequirement == null) {
                break missingId;
            }

            id = R.id.tv_requirement_message;
            final TextView tvRequirementMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvRequirementMessage == null) {
                break missingId;
            }

            id = R.id.tv_result;
            final TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            final TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            final TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_speed_ans;
            final TextView tvSpeedAns = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedAns == null) {
                break missingId;
            }

            id = R.id.tv_supporter;
            final TextView tvSupporter = ViewBindings.findChildViewById(rootView, id);
            if (tvSupporter == null) {
                break missingId;
            }

            id = R.id.tv_supporter_message;
            final TextView tvSupporterMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSupporterMessage == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            final TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            // The ImageView type here must match the class in the layout. If the layout holds a
            // TextView under tv_watch, this assignment throws ClassCastException, not the
            // missing-view error.
            id = R.id.tv_watch;
            final ImageView tvWatch = ViewBindings.findChildViewById(rootView, id);
            if (tvWatch == null) {
                break missingId;
            }

            id = R.id.tv_word;
            final TextView tvWord = ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            id = R.id.tv_wrong;
            final TextView tvWrong = ViewBindings.findChildViewById(rootView, id);
            if (tvWrong == null) {
                break missingId;
            }

            id = R.id.tv_wrong_ans;
            final TextView tvWrongAns = ViewBindings.findChildViewById(rootView, id);
            if (tvWrongAns == null) {
                break missingId;
            }

            // This is the last lookup. Passing it means every local handed to the constructor is
            // non-null.
            id = R.id.tv_wrong_history;
            final TextView tvWrongHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvWrongHistory == null) {
                break missingId;
            }

            // Reached only when no break fired. The ConstraintLayout cast is not checked
            // beforehand, so a root of another type throws ClassCastException here, after all
            // children were found.
            return new ActivityMmwordBinding((ConstraintLayout) rootView, back, btnDownload, btnRestart, btnStop,
                    btnSupporter, cvFiveMin, cvFreeTimer, cvOneMin, cvResult, cvThreeMin, cvTimer, cvUnicode, cvZawgyi,
                    etWord, gpChoose, gpRequirement, gpResult, gpSupporter, gpTest, gpTimer, loading, tiWord,
                    tvAccuracy, tvAccuracyAns, tvChoice, tvChoiceTimer, tvCorrect, tvCorrectAns, tvRequirement,
                    tvRequirementMessage, tvResult, tvSkip, tvSpeed, tvSpeedAns, tvSupporter, tvSupporterMessage,
                    tvTimer, tvWatch, tvWord, tvWrong, tvWrongAns, tvWrongHistory);
        }
        // This is reached only through a break, so id holds the first missing view.
        // getResourceName returns the full package:type/entry form, for example
        // "com.galnetra:id/tv_word".
        final String missingId = rootView.getResources().getResourceName(id);
        // Throwing means the caller receives no binding at all. There is never a partly filled
        // instance to fall back on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
