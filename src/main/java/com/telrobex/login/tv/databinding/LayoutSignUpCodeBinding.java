/*
 * Gives typed access to the views of the sign-up-code layout, including a nested
 * LayoutLoginCodeBinding for step_two_code. inflate builds the tree from
 * R.layout.layout_sign_up_code and hands its root to bind. bind first treats the root itself as
 * layoutSignUpCode, then looks up thirteen required children in a fixed order. It returns an
 * instance only when all of them are found and otherwise throws NullPointerException naming the
 * first missing id.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrobex.login.tv.R;

public final class LayoutSignUpCodeBinding implements ViewBinding {
  /**
   * Same object as layoutSignUpCode. Both come from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id. bind assigns the root view itself here, so this and rootView always refer
   * to one instance.
   */
  @NonNull
  public final ConstraintLayout layoutSignUpCode;

  @NonNull
  public final ViewFlipper signUpCodeViewFlipper;

  @NonNull
  public final LottieAnimationView signUpLoadingAnimation;

  @NonNull
  public final ImageView signUpQrcode;

  @NonNull
  public final TextView signUpTitle;

  /**
   * A Guideline is a view inside the ConstraintLayout, so bind requires it like any visible child,
   * and a missing guideline fails the whole bind.
   */
  @NonNull
  public final Guideline signUpVerticalGuideline;

  @NonNull
  public final ImageView stepOneImageview;

  @NonNull
  public final TextView stepOneSubtitle;

  @NonNull
  public final TextView stepOneTitle;

  @NonNull
  public final TextView stepOneUrl;

  /**
   * Wraps the step_two_code subtree in its own binding. Its views belong to the same inflated
   * tree.
   */
  @NonNull
  public final LayoutLoginCodeBinding stepTwoCode;

  @NonNull
  public final ImageView stepTwoImageview;

  @NonNull
  public final TextView stepTwoSubtitle;

  @NonNull
  public final TextView stepTwoTitle;

  public LayoutSignUpCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSignUpCode, @NonNull ViewFlipper signUpCodeViewFlipper,
      @NonNull LottieAnimationView signUpLoadingAnimation, @NonNull ImageView signUpQrcode,
      @NonNull TextView signUpTitle, @NonNull Guideline signUpVerticalGuideline,
      @NonNull ImageView stepOneImageview, @NonNull TextView stepOneSubtitle,
      @NonNull TextView stepOneTitle, @NonNull TextView stepOneUrl,
      @NonNull LayoutLoginCodeBinding stepTwoCode, @NonNull ImageView stepTwoImageview,
      @NonNull TextView stepTwoSubtitle, @NonNull TextView stepTwoTitle) {
    this.rootView = rootView;
    this.layoutSignUpCode = layoutSignUpCode;
    this.signUpCodeViewFlipper = signUpCodeViewFlipper;
    this.signUpLoadingAnimation = signUpLoadingAnimation;
    this.signUpQrcode = signUpQrcode;
    this.signUpTitle = signUpTitle;
    this.signUpVerticalGuideline = signUpVerticalGuideline;
    this.stepOneImageview = stepOneImageview;
    this.stepOneSubtitle = stepOneSubtitle;
    this.stepOneTitle = stepOneTitle;
    this.stepOneUrl = stepOneUrl;
    this.stepTwoCode = stepTwoCode;
    this.stepTwoImageview = stepTwoImageview;
    this.stepTwoSubtitle = stepTwoSubtitle;
    this.stepTwoTitle = stepTwoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignUpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignUpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent without adding it.
    // The add below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sign_up_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignUpCodeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the lookups that follow, this cast runs first and unconditionally. A root that is
      // not a ConstraintLayout throws ClassCastException before any id is checked, not the
      // missing-view exception.
      ConstraintLayout layoutSignUpCode = (ConstraintLayout) rootView;

      id = R.id.sign_up_code_view_flipper;
      ViewFlipper signUpCodeViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (signUpCodeViewFlipper == null) {
        break missingId;
      }

      id = R.id.sign_up_loading_animation;
      LottieAnimationView signUpLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (signUpLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.sign_up_qrcode;
      ImageView signUpQrcode = ViewBindings.findChildViewById(rootView, id);
      if (signUpQrcode == null) {
        break missingId;
      }

      id = R.id.sign_up_title;
      TextView signUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpTitle == null) {
        break missingId;
      }

      // The typed result is cast on assignment, so a view with this id of another class throws
      // ClassCastException instead of counting as missing.
      id = R.id.sign_up_vertical_guideline;
      Guideline signUpVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (signUpVerticalGuideline == null) {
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

      // Kept as a plain View only long enough to pass it to LayoutLoginCodeBinding.bind. Anything
      // thrown there surfaces before the step_two_imageview, step_two_subtitle and step_two_title
      // lookups run.
      id = R.id.step_two_code;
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

      // rootView is passed twice in effect: once cast here and once already cast as
      // layoutSignUpCode.
      return new LayoutSignUpCodeBinding((ConstraintLayout) rootView, layoutSignUpCode,
          signUpCodeViewFlipper, signUpLoadingAnimation, signUpQrcode, signUpTitle,
          signUpVerticalGuideline, stepOneImageview, stepOneSubtitle, stepOneTitle, stepOneUrl,
          binding_stepTwoCode, stepTwoImageview, stepTwoSubtitle, stepTwoTitle);
    }
    // Reached only through a break. id names the first of the thirteen lookups that came back
    // null, in the order written above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
