/*
 * Binds one cell of the cast media track layout: a LinearLayout root holding a TextView label and
 * a plain View used for selection. inflate passes the root to bind, which looks up the two
 * children and throws a NullPointerException naming the first missing id.
 * castSubtitleCellContainer is the root itself, the same object as rootLayout.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class CastMediaTrackCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout castSubtitleCellContainer;

  @NonNull
  public final TextView labelCastSubtitleTextView;

  /**
   * Typed as a plain View, so only View methods, such as changing visibility, are available
   * without a cast.
   */
  @NonNull
  public final View selectionCastSubtitleTextView;

  /**
   * bind passes the root both as rootView and as castSubtitleCellContainer.
   */
  private CastMediaTrackCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout castSubtitleCellContainer, @NonNull TextView labelCastSubtitleTextView,
      @NonNull View selectionCastSubtitleTextView) {
    this.rootLayout = rootView;
    this.castSubtitleCellContainer = castSubtitleCellContainer;
    this.labelCastSubtitleTextView = labelCastSubtitleTextView;
    this.selectionCastSubtitleTextView = selectionCastSubtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CastMediaTrackCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMediaTrackCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the cell root; attaching is done separately and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cast_media_track_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastMediaTrackCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and before id is assigned. A root that is not a
      // LinearLayout throws ClassCastException here, and the throw path that reads id is never
      // reached.
      LinearLayout castSubtitleCellContainer = (LinearLayout) rootView;

      id = R.id.labelCastSubtitleTextView;
      TextView labelCastSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelCastSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.selectionCastSubtitleTextView;
      View selectionCastSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectionCastSubtitleTextView == null) {
        break missingId;
      }

      return new CastMediaTrackCellBinding((LinearLayout) rootView, castSubtitleCellContainer,
          labelCastSubtitleTextView, selectionCastSubtitleTextView);
    }
    // id holds whichever of the two lookups returned null; labelCastSubtitleTextView is checked
    // first, so it is named when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
