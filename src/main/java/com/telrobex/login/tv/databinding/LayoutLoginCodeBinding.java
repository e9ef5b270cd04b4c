/*
 * Holds direct references to six TextViews, digit1 to digit6, inside a ConstraintLayout root. Both
 * inflate overloads pass the new tree to bind, which looks the six up in order and builds the
 * holder only when all are found.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LayoutLoginCodeBinding implements ViewBinding {
  /**
   * The root is exposed only through this field and getRoot; bind does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView digit1;

  @NonNull
  public final TextView digit2;

  @NonNull
  public final TextView digit3;

  @NonNull
  public final TextView digit4;

  @NonNull
  public final TextView digit5;

  @NonNull
  public final TextView digit6;

  public LayoutLoginCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView digit1,
      @NonNull TextView digit2, @NonNull TextView digit3, @NonNull TextView digit4,
      @NonNull TextView digit5, @NonNull TextView digit6) {
    this.rootView = rootView;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build matching layout params without attaching.
   * attachToParent true then adds the view by hand and needs a non-null parent.
   */
  @NonNull
  public static LayoutLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step overwrites id before its lookup. A miss at digit4 leaves id set to R.id.digit4
      // for the message, even though digit1 to digit3 were found.
      id = R.id.digit1;
      TextView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit2;
      TextView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit3;
      TextView digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit4;
      TextView digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.digit5;
      TextView digit5 = ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.digit6;
      TextView digit6 = ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups, so a wrong root type raises
      // ClassCastException only when every digit exists.
      return new LayoutLoginCodeBinding((ConstraintLayout) rootView, digit1, digit2, digit3, digit4,
          digit5, digit6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
