/*
 * Gives typed access to the views of the sign-in-code layout, including a nested
 * LayoutLoginCodeBinding. inflate builds the tree from R.layout.layout_sign_in_code and passes its
 * root to bind. bind looks up eighteen required ids under that root in a fixed order and returns a
 * fully populated instance. If an id has no matching view, it throws NullPointerException naming
 * the first one missing. The step_two_code child is not kept as a plain view: bind wraps it in its
 * own binding, so callers reach its inner views through stepTwoCode.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrobex.login.tv.R;

public final class LayoutSignInCodeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. The cast only runs after all eighteen
   * lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, like topSeparator, so any view class carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final Button manualSignInButton;

  @NonNull
  public final TextView manualSignInTitle;

  @NonNull
  public final TextView orSeparator;

  @NonNull
  public final ConstraintLayout signInCodeViewContainer;

  @NonNull
  public final ViewFlipper signInCodeViewFlipper;

  @NonNull
  public final LottieAnimationView signInLoadingAnimation;

  @NonNull
  public final ImageView signInQrcode;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final ImageView stepOneImageview;

  @NonNull
  public final TextView stepOneSubtitle;

  @NonNull
  public final TextView stepOneTitle;

  @NonNull
  public final TextView stepOneUrl;

  /**
   * Holds the bindings for the step_two_code subtree. Its views are part of the same tree as this
   * binding's other fields.
   */
  @NonNull
  public final LayoutLoginCodeBinding stepTwoCode;

  @NonNull
  public final ImageView stepTwoImageview;

  @NonNull
  public final TextView stepTwoSubtitle;

  @NonNull
  public final TextView stepTwoTitle;

  @NonNull
  public final View topSeparator;

  public LayoutSignInCodeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSeparator,
      @NonNull Button manualSignInButton, @NonNull TextView manualSignInTitle,
      @NonNull TextView orSeparator, @NonNull ConstraintLayout signInCodeViewContainer,
      @NonNull ViewFlipper signInCodeViewFlipper,
      @NonNull LottieAnimationView signInLoadingAnimation, @NonNull ImageView signInQrcode,
      @NonNull TextView signInTitle, @NonNull ImageView stepOneImageview,
      @NonNull TextView stepOneSubtitle, @NonNull TextView stepOneTitle, @NonNull TextView stepOneUrl,
      @NonNull LayoutLoginCodeBinding stepTwoCode, @NonNull ImageView stepTwoImageview,
      @NonNull TextView stepTwoSubtitle, @NonNull TextView stepTwoTitle, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.manualSignInButton = manualSignInButton;
    this.manualSignInTitle = manualSignInTitle;
    this.orSeparator = orSeparator;
    this.signInCodeViewContainer = signInCodeViewContainer;
    this.signInCodeViewFlipper = signInCodeViewFlipper;
    this.signInLoadingAnimation = signInLoadingAnimation;
    this.signInQrcode = signInQrcode;
    this.signInTitle = signInTitle;
    this.stepOneImageview = stepOneImageview;
    this.stepOneSubtitle = stepOneSubtitle;
    this.stepOneTitle = stepOneTitle;
    this.stepOneUrl = stepOneUrl;
    this.stepTwoCode = stepTwoCode;
    this.stepTwoImageview = stepTwoImageview;
    this.stepTwoSubtitle = stepTwoSubtitle;
    this.stepTwoTitle = stepTwoTitle;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignInCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignInCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent without adding it.
    // The manual add below then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sign_in_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignInCodeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the constructor. The return is reached only
    // when all eighteen ids resolved, in the order written.
    missingId: {
      id = R.id.bottom_separator;
      // findChildViewById returns null when no view under rootView carries the id, which is the
      // case each break handles.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.manual_sign_in_button;
      Button manualSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (manualSignInButton == null) {
        break missingId;
      }

      id = R.id.manual_sign_in_title;
      TextView manualSignInTitle = ViewBindings.findChildViewById(rootView, id);
      if (manualSignInTitle == null) {
        break missingId;
      }

      id = R.id.or_separator;
      TextView orSeparator = ViewBindings.findChildViewById(rootView, id);
      if (orSeparator == null) {
        break missingId;
      }

      id = R.id.sign_in_code_view_container;
      // The typed result is cast at this assignment. A view with this id that is not a
      // ConstraintLayout therefore throws ClassCastException here rather than being reported as
      // missing.
      ConstraintLayout signInCodeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInCodeViewContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_code_view_flipper;
      ViewFlipper signInCodeViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (signInCodeViewFlipper == null) {
        break missingId;
      }

      id = R.id.sign_in_loading_animation;
      LottieAnimationView signInLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (signInLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.sign_in_qrcode;
      ImageView signInQrcode = ViewBindings.findChildViewById(rootView, id);
      if (signInQrcode == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      id = R.id.step_one_imageview;
      ImageView stepOneImageview = ViewBindings.findChildViewById(rootView, id);
      if (stepOneImageview == null) {
        break missingId;
      }

      id = R.id.step_one_subtitle;
      TextView stepOneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneSubtitle == null) {
        break missingId;
      }

      id = R.id.step_one_title;
      TextView stepOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneTitle == null) {
        break missingId;
      }

      id = R.id.step_one_url;
      TextView stepOneUrl = ViewBindings.findChildViewById(rootView, id);
      if (stepOneUrl == null) {
        break missingId;
      }

      id = R.id.step_two_code;
      // Fetched as a plain View because it is handed to LayoutLoginCodeBinding.bind. Anything that
      // bind throws escapes from here, before the four remaining lookups run.
      View stepTwoCode = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoCode == null) {
        break missingId;
      }
      LayoutLoginCodeBinding binding_stepTwoCode = LayoutLoginCodeBinding.bind(stepTwoCode);

      id = R.id.step_two_imageview;
      ImageView stepTwoImageview = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoImageview == null) {
        break missingId;
      }

      id = R.id.step_two_subtitle;
      TextView stepTwoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoSubtitle == null) {
        break missingId;
      }

      id = R.id.step_two_title;
      TextView stepTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoTitle == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // By this point every local is non-null, which matches the constructor's @NonNull contract.
      return new LayoutSignInCodeBinding((ConstraintLayout) rootView, bottomSeparator,
          manualSignInButton, manualSignInTitle, orSeparator, signInCodeViewContainer,
          signInCodeViewFlipper, signInLoadingAnimation, signInQrcode, signInTitle,
          stepOneImageview, stepOneSubtitle, stepOneTitle, stepOneUrl, binding_stepTwoCode,
          stepTwoImageview, stepTwoSubtitle, stepTwoTitle, topSeparator);
    }
    // Reached only through a break. id holds the last lookup tried, so the message names exactly
    // one missing view, for example com.telrobex.login.tv:id/or_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
