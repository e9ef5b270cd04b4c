/*
 * Binds the channel-page layout, rooted at a ConstraintLayout, to typed fields for its header
 * images, decorative views, alert snackbar, swipe content and a ViewFlipper. inflate builds the
 * tree and delegates to bind, which looks up eleven children in a fixed order. bind wraps the
 * swipe container in its own nested binding and throws NullPointerException naming the first child
 * that is absent. Unlike the tab bindings in this package, the flipper here is a child found by
 * id, not the root, so getRoot and viewFlipper are different views.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

import com.google.android.material.appbar.AppBarLayout;

import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent;

public final class FragmentChannelPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final View croppingView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SnackBarComponent homeAlertSnackbar;

  @NonNull
  public final FrameLayout homeAlertSnackbarContainer;

  @NonNull
  public final AppCompatImageView shareImageView;

  /**
   * Holds a nested binding built from the view with id swipeContainer, rather than that view
   * itself. Views inside the swipe container are reached through this binding's own fields.
   */
  @NonNull
  public final ChannelContentPageBinding swipeContainer;

  /**
   * A ViewFlipper inside the constraint root, found by id like the other children; switching its
   * displayed child does not replace the root.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentChannelPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView backImageView,
      @NonNull AppCompatImageView backgroundImageView, @NonNull View croppingView,
      @NonNull View gradientView, @NonNull Guideline guideline,
      @NonNull SnackBarComponent homeAlertSnackbar,
      @NonNull FrameLayout homeAlertSnackbarContainer,
      @NonNull AppCompatImageView shareImageView, @NonNull ChannelContentPageBinding swipeContainer,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backImageView = backImageView;
    this.backgroundImageView = backgroundImageView;
    this.croppingView = croppingView;
    this.gradientView = gradientView;
    this.guideline = guideline;
    this.homeAlertSnackbar = homeAlertSnackbar;
    this.homeAlertSnackbarContainer = homeAlertSnackbarContainer;
    this.shareImageView = shareImageView;
    this.swipeContainer = swipeContainer;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent only supplies layout params, and inflate returns this layout's
    // own root instead of the parent. Attachment happens explicitly on the next lines.
    View root = inflater.inflate(R.layout.fragment_channel_page, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPageBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so when a check breaks out of the labelled block, id names the
    // child that was missing.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns the view cast to the variable's type, so a view with this id but
      // another class fails here with ClassCastException rather than yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backImageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.croppingView;
      View croppingView = ViewBindings.findChildViewById(rootView, id);
      if (croppingView == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.homeAlertSnackbar;
      SnackBarComponent homeAlertSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (homeAlertSnackbar == null) {
        break missingId;
      }

      id = R.id.homeAlertSnackbarContainer;
      FrameLayout homeAlertSnackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeAlertSnackbarContainer == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      AppCompatImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // The swipe container is fetched as a plain View and then wrapped by
      // ChannelContentPageBinding.bind on the following line, so its inner views become fields of
      // that nested binding.
      View swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }
      ChannelContentPageBinding binding_swipeContainer = ChannelContentPageBinding.bind(swipeContainer);

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all eleven lookups succeed. A missing child
      // is therefore reported before a wrong root type, which fails with ClassCastException.
      return new FragmentChannelPageBinding((ConstraintLayout) rootView, appBar, backImageView,
          backgroundImageView, croppingView, gradientView, guideline, homeAlertSnackbar,
          homeAlertSnackbarContainer, shareImageView, binding_swipeContainer, viewFlipper);
    }
    // If, say, the first ten lookups succeed and viewFlipper is absent, id holds R.id.viewFlipper.
    // getResourceName then yields <package>:id/viewFlipper, and the exception message is Missing
    // required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
