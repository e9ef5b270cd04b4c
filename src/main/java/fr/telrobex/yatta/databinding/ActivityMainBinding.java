/*
 * Binds the main activity layout: a ComposeView and two SnackBarComponent views, all found by id
 * under a ConstraintLayout root. inflate passes the inflated root to bind, which builds the
 * binding only when all three lookups succeed and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent;
import fr.telrobex.yatta.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ComposeView mainFramelayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SnackBarComponent snackbar;

  @NonNull
  public final SnackBarComponent snackbarCard;

  /**
   * The parameter rootView fills the private rootLayout and rootView1 fills the public rootView
   * field; bind passes the same object for both.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView mainFramelayout, @NonNull ConstraintLayout rootView1,
      @NonNull SnackBarComponent snackbar, @NonNull SnackBarComponent snackbarCard) {
    this.rootLayout = rootView;
    this.mainFramelayout = mainFramelayout;
    this.rootView = rootView1;
    this.snackbar = snackbar;
    this.snackbarCard = snackbarCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than the parent; attaching happens
    // just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_framelayout;
      ComposeView mainFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFramelayout == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.snackbar;
      SnackBarComponent snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      id = R.id.snackbarCard;
      SnackBarComponent snackbarCard = ViewBindings.findChildViewById(rootView, id);
      if (snackbarCard == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, mainFramelayout, rootView1,
          snackbar, snackbarCard);
    }
    // id holds the last id tried, whose lookup returned null; with only snackbarCard absent it is
    // R.id.snackbarCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
