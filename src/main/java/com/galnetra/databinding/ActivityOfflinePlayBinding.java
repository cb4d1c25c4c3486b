/*
 * Binds the activity_offline_play layout, whose RelativeLayout root holds a VideoView found as
 * player. inflate builds the tree and passes it to bind, which checks for player and wraps the
 * root.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;

public final class ActivityOfflinePlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final VideoView player;

    @NonNull
    public final RelativeLayout rlOfflinePlay;

    private ActivityOfflinePlayBinding(@NonNull final RelativeLayout rootView, @NonNull final VideoView player,
            @NonNull final RelativeLayout rlOfflinePlay) {
        this.rootView = rootView;
        this.player = player;
        this.rlOfflinePlay = rlOfflinePlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfflinePlayBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflinePlayBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root. When attachToParent is
        // true, parent must be non-null.
        final View root = inflater.inflate(R.layout.activity_offline_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflinePlayBinding bind(@NonNull final View rootView) {
        // player is the only view looked up, so it is the only one that can be reported missing.
        final VideoView player = ViewBindings.findChildViewById(rootView, R.id.player);
        if (player == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.player);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rlOfflinePlay is the root itself, cast rather than searched for, so it and getRoot()
        // return the same object. A root that is not a RelativeLayout throws ClassCastException
        // here.
        final RelativeLayout rlOfflinePlay = (RelativeLayout) rootView;

        return new ActivityOfflinePlayBinding((RelativeLayout) rootView, player, rlOfflinePlay);
    }
}
