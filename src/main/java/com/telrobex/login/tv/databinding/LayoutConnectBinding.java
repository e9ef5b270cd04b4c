/*
 * Holds direct references to the views of the connect layout, whose root is a ViewFlipper. Both
 * inflate overloads create the view tree and pass it to bind, which finds each required child and
 * only then builds the holder, so every field is set once an instance exists.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrobex.login.tv.R;

public final class LayoutConnectBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper rootView;

  /**
   * The same object as rootView, because bind casts the root into this field rather than searching
   * for a child.
   */
  @NonNull
  public final ViewFlipper connectViewFlipper;

  @NonNull
  public final LottieAnimationView signInValidateAnimation;

  @NonNull
  public final TextView signInValidateDescription;

  public LayoutConnectBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper connectViewFlipper, @NonNull LottieAnimationView signInValidateAnimation,
      @NonNull TextView signInValidateDescription) {
    this.rootView = rootView;
    this.connectViewFlipper = connectViewFlipper;
    this.signInValidateAnimation = signInValidateAnimation;
    this.signInValidateDescription = signInValidateDescription;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, a non-null parent still supplies layout params but nothing is
   * attached; attaching is then done by hand, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static LayoutConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so breaking out of this block leaves it naming the first
    // child that was not found.
    missingId: {
      ViewFlipper connectViewFlipper = (ViewFlipper) rootView;
      id = R.id.sign_in_validate_animation;
      LottieAnimationView signInValidateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (signInValidateAnimation == null) {
        break missingId;
      }

      id = R.id.sign_in_validate_description;
      TextView signInValidateDescription = ViewBindings.findChildViewById(rootView, id);
      if (signInValidateDescription == null) {
        break missingId;
      }

      return new LayoutConnectBinding((ViewFlipper) rootView, connectViewFlipper,
          signInValidateAnimation, signInValidateDescription);
    }
    // The full resource name, such as one ending in id/sign_in_validate_animation, lets the
    // message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
