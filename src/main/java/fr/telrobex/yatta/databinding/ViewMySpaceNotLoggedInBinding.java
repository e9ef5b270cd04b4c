/*
 * Wraps the layout view_my_space_not_logged_in in typed view references. inflate builds the layout
 * and passes the result to bind, which finds four indicator views with their masks, a moving
 * indicator, sign-in and sign-up buttons, a top anchor space and a view pager by id. bind calls
 * the private constructor only when every lookup succeeds; otherwise it throws with the name of
 * the first id not found. The root must be a ConstraintLayout, since bind casts it to supply
 * getRoot.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import androidx.viewpager2.widget.ViewPager2;

import fr.telrobex.yatta.design.atom.Button;

public final class ViewMySpaceNotLoggedInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * indicator0 to indicator3 each have a matching Mask view; all eight are typed as plain View, so
   * callers who need a specific subtype must cast.
   */
  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator0Mask;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator1Mask;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator2Mask;

  @NonNull
  public final View indicator3;

  @NonNull
  public final View indicator3Mask;

  @NonNull
  public final View movingIndicator;

  /**
   * Both buttons are the design module's own Button atom, not android.widget.Button, so their
   * lookups are typed to that class.
   */
  @NonNull
  public final Button mySpaceNotLoggedInSignInButton;

  @NonNull
  public final Button mySpaceNotLoggedInSignUpButton;

  @NonNull
  public final Space topAnchor;

  /**
   * Only the reference is held here; no adapter or callbacks are set on the pager by this class.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ViewMySpaceNotLoggedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicator0, @NonNull View indicator0Mask, @NonNull View indicator1,
      @NonNull View indicator1Mask, @NonNull View indicator2, @NonNull View indicator2Mask,
      @NonNull View indicator3, @NonNull View indicator3Mask, @NonNull View movingIndicator,
      @NonNull Button mySpaceNotLoggedInSignInButton,
      @NonNull Button mySpaceNotLoggedInSignUpButton, @NonNull Space topAnchor,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator0 = indicator0;
    this.indicator0Mask = indicator0Mask;
    this.indicator1 = indicator1;
    this.indicator1Mask = indicator1Mask;
    this.indicator2 = indicator2;
    this.indicator2Mask = indicator2Mask;
    this.indicator3 = indicator3;
    this.indicator3Mask = indicator3Mask;
    this.movingIndicator = movingIndicator;
    this.mySpaceNotLoggedInSignInButton = mySpaceNotLoggedInSignInButton;
    this.mySpaceNotLoggedInSignUpButton = mySpaceNotLoggedInSignUpButton;
    this.topAnchor = topAnchor;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMySpaceNotLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters. Attaching,
    // when requested, is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_space_not_logged_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The newly inflated root goes through the same lookups as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ViewMySpaceNotLoggedInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirteen lookups run in field order, and the first null breaks out with id still set to that
    // view's id, so the exception names it. For example, a layout that lacks only viewPager fails
    // after the other twelve have been found.
    missingId: {
      id = R.id.indicator0;
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator0Mask;
      View indicator0Mask = ViewBindings.findChildViewById(rootView, id);
      if (indicator0Mask == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator1Mask;
      View indicator1Mask = ViewBindings.findChildViewById(rootView, id);
      if (indicator1Mask == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator2Mask;
      View indicator2Mask = ViewBindings.findChildViewById(rootView, id);
      if (indicator2Mask == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.indicator3Mask;
      View indicator3Mask = ViewBindings.findChildViewById(rootView, id);
      if (indicator3Mask == null) {
        break missingId;
      }

      id = R.id.movingIndicator;
      View movingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (movingIndicator == null) {
        break missingId;
      }

      id = R.id.my_space_not_logged_in_sign_in_button;
      Button mySpaceNotLoggedInSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceNotLoggedInSignInButton == null) {
        break missingId;
      }

      id = R.id.my_space_not_logged_in_sign_up_button;
      Button mySpaceNotLoggedInSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceNotLoggedInSignUpButton == null) {
        break missingId;
      }

      id = R.id.topAnchor;
      Space topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A root that is not a ConstraintLayout
      // but has every child present therefore fails with ClassCastException instead of the
      // missing-view message.
      return new ViewMySpaceNotLoggedInBinding((ConstraintLayout) rootView, indicator0,
          indicator0Mask, indicator1, indicator1Mask, indicator2, indicator2Mask, indicator3,
          indicator3Mask, movingIndicator, mySpaceNotLoggedInSignInButton,
          mySpaceNotLoggedInSignUpButton, topAnchor, viewPager);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
