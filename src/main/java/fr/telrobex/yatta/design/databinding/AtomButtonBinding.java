/*
 * Wraps the atom_button layout, whose root is a Button with no child views to resolve, so the
 * binding carries only that root. Inflating goes through bind, which checks for null and casts.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.telrobex.yatta.design.R;

public final class AtomButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private AtomButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the addView call does it when requested, and the
    // inflated Button is returned as root either way.
    View root = inflater.inflate(R.layout.atom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtomButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AtomButtonBinding((Button) rootView);
  }
}
