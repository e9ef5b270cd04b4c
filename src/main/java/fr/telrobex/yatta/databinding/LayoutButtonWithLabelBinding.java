/*
 * Binds an image view and a text view that the layout_button_with_label layout places directly
 * into a given parent. inflate adds the layout's views to the parent and then binds against the
 * parent itself, so getRoot returns that parent rather than a view of its own. bind throws at the
 * first of the two IDs it cannot find.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class LayoutButtonWithLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonImageView;

  @NonNull
  public final TextView buttonTextView;

  private LayoutButtonWithLabelBinding(@NonNull View rootView, @NonNull ImageView buttonImageView,
      @NonNull TextView buttonTextView) {
    this.rootView = rootView;
    this.buttonImageView = buttonImageView;
    this.buttonTextView = buttonTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonWithLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here because the inflated views are attached to it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_button_with_label, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutButtonWithLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonImageView;
      ImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonImageView == null) {
        break missingId;
      }

      id = R.id.buttonTextView;
      TextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      // rootView is used as passed in, with no cast, so any View holding both IDs is accepted.
      return new LayoutButtonWithLabelBinding(rootView, buttonImageView, buttonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
