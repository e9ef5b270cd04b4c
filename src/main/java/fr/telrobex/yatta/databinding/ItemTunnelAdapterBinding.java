/*
 * Binds a layout whose root view is itself a VerticalVideoCard, so there is no lookup by ID. bind
 * only checks for null and casts the root, which means getRoot and tunnelVideoCard refer to the
 * same object.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.molecule.VerticalVideoCard;

public final class ItemTunnelAdapterBinding implements ViewBinding {
  @NonNull
  private final VerticalVideoCard rootView;

  @NonNull
  public final VerticalVideoCard tunnelVideoCard;

  private ItemTunnelAdapterBinding(@NonNull VerticalVideoCard rootView,
      @NonNull VerticalVideoCard tunnelVideoCard) {
    this.rootView = rootView;
    this.tunnelVideoCard = tunnelVideoCard;
  }

  @Override
  @NonNull
  public VerticalVideoCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTunnelAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTunnelAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself, not the parent, comes back from inflate and is
    // cast in bind.
    View root = inflater.inflate(R.layout.item_tunnel_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTunnelAdapterBinding bind(@NonNull View rootView) {
    // With no children to find, this null check stands in for the missing-ID path and throws with
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    VerticalVideoCard tunnelVideoCard = (VerticalVideoCard) rootView;

    return new ItemTunnelAdapterBinding((VerticalVideoCard) rootView, tunnelVideoCard);
  }
}
