/*
 * Binds a layout whose root is a Toolbar holding a title text view and an up-arrow image. It
 * offers only bind, so the caller supplies an existing view. bind requires the title and the arrow
 * under the root and throws at the first one missing.
 */
package fr.telrobex.yatta.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView textviewToolbarTitle;

  /**
   * Same object as rootView: bind casts the root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView upArrowImageView;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView textviewToolbarTitle,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView upArrowImageView) {
    this.rootView = rootView;
    this.textviewToolbarTitle = textviewToolbarTitle;
    this.toolbar = toolbar;
    this.upArrowImageView = upArrowImageView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textview_toolbar_title;
      TextView textviewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewToolbarTitle == null) {
        break missingId;
      }

      // The toolbar is the root itself, so it is cast rather than searched and never triggers the
      // missing-ID path; the cast throws ClassCastException if the root is not a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.upArrowImageView;
      AppCompatImageView upArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (upArrowImageView == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, textviewToolbarTitle, toolbar, upArrowImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
