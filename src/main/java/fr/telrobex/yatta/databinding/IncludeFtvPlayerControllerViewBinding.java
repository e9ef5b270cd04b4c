/*
 * Binds a layout whose only required child is a MediaRouteButton. Unlike a detached inflate, this
 * one requires a parent and inflates the layout's views straight into it. The parent itself
 * therefore becomes the binding's root, and bind searches it for the button.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class IncludeFtvPlayerControllerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  private IncludeFtvPlayerControllerViewBinding(@NonNull View rootView,
      @NonNull MediaRouteButton mediaRouteButton) {
    this.rootView = rootView;
    this.mediaRouteButton = mediaRouteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFtvPlayerControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it becomes the root to search, so null is rejected up front
    // with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind is given the parent
    // rather than the return value.
    inflater.inflate(R.layout.include_ftv_player_controller_view, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeFtvPlayerControllerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path can report this ID if the button is absent.
      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      return new IncludeFtvPlayerControllerViewBinding(rootView, mediaRouteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
