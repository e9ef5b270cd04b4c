/*
 * Binds a toolbar layout whose root is a Toolbar holding a title TextView and an up-arrow image.
 * inflate creates the tree unattached and adds it to parent only when asked. bind then fetches the
 * two children by ID and fails with the resource name of the first one missing. The root is
 * exposed twice, through getRoot and through the toolbar field.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class ToolbarAccountBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView textviewToolbarTitle;

  /**
   * Filled by casting the root in bind, so it is the same object as getRoot().
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView upArrowImageView;

  private ToolbarAccountBinding(@NonNull Toolbar rootView, @NonNull TextView textviewToolbarTitle,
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

  /**
   * Inflates without a parent and without attaching; the three-argument form does the work.
   */
  @NonNull
  public static ToolbarAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAccountBinding bind(@NonNull View rootView) {
    int id;
    // Checks run title first, then the cast of the root, then the arrow, and whichever fails first
    // decides the exception.
    missingId: {
      id = R.id.textview_toolbar_title;
      TextView textviewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewToolbarTitle == null) {
        break missingId;
      }

      // A root that is not a Toolbar throws ClassCastException here, even though the title was
      // already found.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.upArrowImageView;
      AppCompatImageView upArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (upArrowImageView == null) {
        break missingId;
      }

      return new ToolbarAccountBinding((Toolbar) rootView, textviewToolbarTitle, toolbar,
          upArrowImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
