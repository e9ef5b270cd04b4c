/*
 * Binds the cast tunnel panel: a FrameLayout root holding a close icon, a RecyclerView and a
 * title. inflate produces the tree unattached, adds it to parent only when attachToParent is true,
 * then calls bind. bind resolves the three children by ID in order and throws NullPointerException
 * naming the first missing ID. The root also serves as tunnelContainer.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class TunnelCastLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView castTunnelCloseImageView;

  @NonNull
  public final RecyclerView castTunnelRecyclerView;

  @NonNull
  public final TextView castTunnelTitle;

  /**
   * Refers to the root view; bind sets it by a cast, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout tunnelContainer;

  private TunnelCastLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView castTunnelCloseImageView,
      @NonNull RecyclerView castTunnelRecyclerView, @NonNull TextView castTunnelTitle,
      @NonNull FrameLayout tunnelContainer) {
    this.rootView = rootView;
    this.castTunnelCloseImageView = castTunnelCloseImageView;
    this.castTunnelRecyclerView = castTunnelRecyclerView;
    this.castTunnelTitle = castTunnelTitle;
    this.tunnelContainer = tunnelContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TunnelCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TunnelCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; the parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.tunnel_cast_layout, parent, false);
    // Calling with true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TunnelCastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the error path with id still set to
    // the failed lookup.
    missingId: {
      id = R.id.castTunnelCloseImageView;
      ImageView castTunnelCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (castTunnelCloseImageView == null) {
        break missingId;
      }

      id = R.id.castTunnelRecyclerView;
      RecyclerView castTunnelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (castTunnelRecyclerView == null) {
        break missingId;
      }

      id = R.id.castTunnelTitle;
      TextView castTunnelTitle = ViewBindings.findChildViewById(rootView, id);
      if (castTunnelTitle == null) {
        break missingId;
      }

      // The cast comes last here, so a root of the wrong type is only detected after all three
      // children were found.
      FrameLayout tunnelContainer = (FrameLayout) rootView;

      return new TunnelCastLayoutBinding((FrameLayout) rootView, castTunnelCloseImageView,
          castTunnelRecyclerView, castTunnelTitle, tunnelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
