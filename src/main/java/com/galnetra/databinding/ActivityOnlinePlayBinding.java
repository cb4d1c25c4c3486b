/*
 * Binds the activity_online_play layout: a RelativeLayout root holding a ProgressBar, an ExoPlayer
 * PlayerView and a TextView. inflate passes the new tree to bind, which looks up the three
 * children in order. It builds the binding only if all three exist; otherwise it throws, naming
 * the first missing id.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityOnlinePlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final RelativeLayout rlParent;

    @NonNull
    public final TextView tvPlayError;

    private ActivityOnlinePlayBinding(@NonNull final RelativeLayout rootView, @NonNull final ProgressBar loading,
            @NonNull final PlayerView playerView, @NonNull final RelativeLayout rlParent,
            @NonNull final TextView tvPlayError) {
        this.rootView = rootView;
        this.loading = loading;
        this.playerView = playerView;
        this.rlParent = rlParent;
        this.tvPlayError = tvPlayError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnlinePlayBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnlinePlayBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false keeps the inflater returning the layout root instead of parent. When
        // attachToParent is true, parent must be non-null.
        final View root = inflater.inflate(R.layout.activity_online_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnlinePlayBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.loading;
            final ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.playerView;
            final PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // rlParent is the root itself, not a looked-up child, so it needs no null check and is
            // the same object as getRoot(). The cast runs before tv_play_error is looked up. A
            // root of another type therefore throws ClassCastException even when that text view is
            // also missing.
            final RelativeLayout rlParent = (RelativeLayout) rootView;

            id = R.id.tv_play_error;
            final TextView tvPlayError = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayError == null) {
                break missingId;
            }

            return new ActivityOnlinePlayBinding((RelativeLayout) rootView, loading, playerView, rlParent,
                    tvPlayError);
        }
        // Example: with loading and playerView present but no tv_play_error, id holds
        // R.id.tv_play_error here. The message then ends in com.galnetra:id/tv_play_error.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
