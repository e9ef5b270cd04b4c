/*
 * Wraps the atom_play_icon layout, whose root is itself an AppCompatImageView, exposing it both as
 * the root and as playIcon. Inflation runs through bind, which only null-checks and casts the
 * root, since there are no children to find.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import fr.telrobex.yatta.design.R;

public final class AtomPlayIconBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView playIcon;

  private AtomPlayIconBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView playIcon) {
    this.rootView = rootView;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomPlayIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtomPlayIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.atom_play_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtomPlayIconBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming rootView instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // playIcon and rootView are the same object; a root that is not an AppCompatImageView throws
    // ClassCastException.
    AppCompatImageView playIcon = (AppCompatImageView) rootView;

    return new AtomPlayIconBinding((AppCompatImageView) rootView, playIcon);
  }
}
