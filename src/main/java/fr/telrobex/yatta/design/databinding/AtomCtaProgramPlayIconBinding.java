/*
 * Inflates atom_cta_program_play_icon into a required parent and exposes its two image views,
 * playIconView and playView. Since inflate attaches the views to parent and then binds parent, the
 * binding's root is the parent the caller supplied. bind requires both children to exist under the
 * given root.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class AtomCtaProgramPlayIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView playIconView;

  @NonNull
  public final AppCompatImageView playView;

  private AtomCtaProgramPlayIconBinding(@NonNull View rootView,
      @NonNull AppCompatImageView playIconView, @NonNull AppCompatImageView playView) {
    this.rootView = rootView;
    this.playIconView = playIconView;
    this.playView = playView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomCtaProgramPlayIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added straight into parent here; the returned view is dropped because parent is
    // what bind searches.
    inflater.inflate(R.layout.atom_cta_program_play_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static AtomCtaProgramPlayIconBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.playIconView;
      AppCompatImageView playIconView = ViewBindings.findChildViewById(rootView, id);
      if (playIconView == null) {
        break missingId;
      }

      id = R.id.playView;
      AppCompatImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      return new AtomCtaProgramPlayIconBinding(rootView, playIconView, playView);
    }
    // Only reached after a break. If playView is missing, id is R.id.playView and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
