/*
 * Binds the views of the molecule_cta_program layout to typed final fields; the layout's root is a
 * ConstraintLayout. Callers either inflate a fresh copy through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root to bind directly. bind looks up each
 * required child by id and builds the binding only when every one is present. Otherwise it throws,
 * naming the resource of the first one that is missing.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class MoleculeCtaProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View constraintView;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not through a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout ctaProgram;

  @NonNull
  public final ProgressBar ctaProgressBar;

  @NonNull
  public final TextView remainingTimeTextView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field of a built binding is
   * null.
   */
  private MoleculeCtaProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull View constraintView, @NonNull ConstraintLayout ctaProgram,
      @NonNull ProgressBar ctaProgressBar, @NonNull TextView remainingTimeTextView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.constraintView = constraintView;
    this.ctaProgram = ctaProgram;
    this.ctaProgressBar = ctaProgressBar;
    this.remainingTimeTextView = remainingTimeTextView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeCtaProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoleculeCtaProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent; attaching is then done by hand below. Passing parent still lets the inflater give
    // the root layout params that fit that container.
    View root = inflater.inflate(R.layout.molecule_cta_program, parent, false);
    // A true flag with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoleculeCtaProgramBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.constraintView;
      View constraintView = ViewBindings.findChildViewById(rootView, id);
      if (constraintView == null) {
        break missingId;
      }

      // The root view is itself ctaProgram; the cast throws ClassCastException if bind is given a
      // root that is not a ConstraintLayout.
      ConstraintLayout ctaProgram = (ConstraintLayout) rootView;

      id = R.id.ctaProgressBar;
      ProgressBar ctaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ctaProgressBar == null) {
        break missingId;
      }

      id = R.id.remainingTimeTextView;
      TextView remainingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeTextView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MoleculeCtaProgramBinding((ConstraintLayout) rootView, constraintView, ctaProgram,
          ctaProgressBar, remainingTimeTextView, subtitle, title);
    }
    // Example: if constraintView is found but ctaProgressBar is not, id still holds
    // R.id.ctaProgressBar, so the message ends with that entry's full resource name; the lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
