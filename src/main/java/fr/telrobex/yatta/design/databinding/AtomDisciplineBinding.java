/*
 * Provides typed access to the atom_discipline layout: a LinearLayout root holding an image view
 * and a text view for a discipline. inflate builds the layout detached, optionally adds it to
 * parent, and then hands it to bind, which resolves both children by id before casting the root.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class AtomDisciplineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView disciplineImageView;

  @NonNull
  public final TextView disciplineTextView;

  private AtomDisciplineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView disciplineImageView, @NonNull TextView disciplineTextView) {
    this.rootView = rootView;
    this.disciplineImageView = disciplineImageView;
    this.disciplineTextView = disciplineTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomDisciplineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtomDisciplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. Parent still supplies layout parameters,
    // and the explicit addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.atom_discipline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtomDisciplineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The image view is looked up first, so if both children are missing the exception names
    // disciplineImageView.
    missingId: {
      id = R.id.disciplineImageView;
      ImageView disciplineImageView = ViewBindings.findChildViewById(rootView, id);
      if (disciplineImageView == null) {
        break missingId;
      }

      id = R.id.disciplineTextView;
      TextView disciplineTextView = ViewBindings.findChildViewById(rootView, id);
      if (disciplineTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a missing child is
      // reported before any ClassCastException from a wrong root type.
      return new AtomDisciplineBinding((LinearLayout) rootView, disciplineImageView,
          disciplineTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
