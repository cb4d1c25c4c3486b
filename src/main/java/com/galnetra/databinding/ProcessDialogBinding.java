/*
 * Gives typed access to the views of the process_dialog layout: a CardView root holding one
 * ProgressBar and three TextViews. Both inflate overloads build the view tree and pass its root to
 * bind. bind can also be called on a root inflated some other way. bind either returns a holder
 * with all four children set or throws, so the public final fields are never null once an instance
 * exists.
 */
package com.galnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnetra.R;

public final class ProcessDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadCancel;

  @NonNull
  public final TextView tvProgress;

  private ProcessDialogBinding(@NonNull CardView rootView, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvDownload, @NonNull TextView tvDownloadCancel,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.pbDownload = pbDownload;
    this.tvDownload = tvDownload;
    this.tvDownloadCancel = tvDownloadCancel;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent-derived layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, because the inflater would then return the parent instead
    // of the layout root, and bind needs the root. parent only shapes the root's layout params
    // here. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.process_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. Views are checked in the order pb_download, tv_download, tv_download_cancel,
    // tv_progress, and later lookups are skipped.
    missingId: {
      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_cancel;
      TextView tvDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The cast requires the layout root to be a
      // CardView, otherwise a ClassCastException is thrown here.
      return new ProcessDialogBinding((CardView) rootView, pbDownload, tvDownload,
          tvDownloadCancel, tvProgress);
    }
    // Example: if tv_download is absent, id still holds R.id.tv_download, and the message ends
    // with that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
