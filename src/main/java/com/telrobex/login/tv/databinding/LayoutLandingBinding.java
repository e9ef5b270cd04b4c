/*
 * Holds direct references to the views of a landing screen in a ConstraintLayout: one button and
 * three text views. Both inflate overloads route through bind, which checks each required child by
 * id and only then builds the holder.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LayoutLandingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button connect;

  /**
   * Not a child view: bind assigns the root itself, so this field equals rootView.
   */
  @NonNull
  public final ConstraintLayout landingMainContainer;

  @NonNull
  public final TextView landingMyVideoDescription;

  @NonNull
  public final TextView landingMyVideoNoAccount;

  @NonNull
  public final TextView landingMyVideoTitle;

  public LayoutLandingBinding(@NonNull ConstraintLayout rootView, @NonNull Button connect,
      @NonNull ConstraintLayout landingMainContainer,
      @NonNull TextView landingMyVideoDescription, @NonNull TextView landingMyVideoNoAccount,
      @NonNull TextView landingMyVideoTitle) {
    this.rootView = rootView;
    this.connect = connect;
    this.landingMainContainer = landingMainContainer;
    this.landingMyVideoDescription = landingMyVideoDescription;
    this.landingMyVideoNoAccount = landingMyVideoNoAccount;
    this.landingMyVideoTitle = landingMyVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null. Otherwise parent is only used for layout
   * params, since the inflater never attaches the view.
   */
  @NonNull
  public static LayoutLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the root is cast. A root of another type with no such
      // button therefore reports the missing id rather than a ClassCastException.
      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      // If the button exists but the root is not a ConstraintLayout, the cast fails here before
      // the text views are checked.
      ConstraintLayout landingMainContainer = (ConstraintLayout) rootView;
      id = R.id.landing_my_video_description;
      TextView landingMyVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (landingMyVideoDescription == null) {
        break missingId;
      }

      id = R.id.landing_my_video_no_account;
      TextView landingMyVideoNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (landingMyVideoNoAccount == null) {
        break missingId;
      }

      id = R.id.landing_my_video_title;
      TextView landingMyVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (landingMyVideoTitle == null) {
        break missingId;
      }

      return new LayoutLandingBinding((ConstraintLayout) rootView, connect, landingMainContainer,
          landingMyVideoDescription, landingMyVideoNoAccount, landingMyVideoTitle);
    }
    // Reached only by a break, with id naming the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
