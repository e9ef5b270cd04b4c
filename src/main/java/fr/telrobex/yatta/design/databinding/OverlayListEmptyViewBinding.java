/*
 * Wraps the root of the overlay_list_empty_view layout, which exposes no child views through this
 * binding. inflate creates the root and adds it to the parent only when asked, and bind just
 * checks that the root is non-null and stores it.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.telrobex.yatta.design.R;

public final class OverlayListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private OverlayListEmptyViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attachment happens below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.overlay_list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayListEmptyViewBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this null check is bind's only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OverlayListEmptyViewBinding(rootView);
  }
}
