/*
 * Holds direct references to the views of a login wall rooted in a LinearLayoutCompat: a popup
 * container, a guideline, three buttons, a subtitle and a title image. The inflate overloads hand
 * the new tree to bind, which resolves each view by id and returns a holder only when all of them
 * exist. bind can also wrap a tree inflated elsewhere. No state is kept beyond the final fields
 * set in the constructor.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LayoutConnexionWallBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Assigned the root itself in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat connexionWall;

  /**
   * A view with this id is required even though the field is only a layout guide; a layout without
   * it makes bind throw.
   */
  @NonNull
  public final Guideline loginPopupGuideline;

  @NonNull
  public final Button wallLoginLater;

  @NonNull
  public final ConstraintLayout wallLoginPopUp;

  @NonNull
  public final Button wallLoginSignIn;

  @NonNull
  public final Button wallLoginSignUp;

  @NonNull
  public final TextView wallLoginSubtitle;

  @NonNull
  public final ImageView wallLoginTitle;

  public LayoutConnexionWallBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat connexionWall, @NonNull Guideline loginPopupGuideline,
      @NonNull Button wallLoginLater, @NonNull ConstraintLayout wallLoginPopUp,
      @NonNull Button wallLoginSignIn, @NonNull Button wallLoginSignUp,
      @NonNull TextView wallLoginSubtitle, @NonNull ImageView wallLoginTitle) {
    this.rootView = rootView;
    this.connexionWall = connexionWall;
    this.loginPopupGuideline = loginPopupGuideline;
    this.wallLoginLater = wallLoginLater;
    this.wallLoginPopUp = wallLoginPopUp;
    this.wallLoginSignIn = wallLoginSignIn;
    this.wallLoginSignUp = wallLoginSignUp;
    this.wallLoginSubtitle = wallLoginSubtitle;
    this.wallLoginTitle = wallLoginTitle;
  }

  /**
   * Returns the narrower LinearLayoutCompat type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnexionWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the inflater only borrows layout params from parent. Attaching,
   * when asked, is a separate addView call that needs a non-null parent.
   */
  @NonNull
  public static LayoutConnexionWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_connexion_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnexionWallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root of another type fails with ClassCastException
      // before any missing-view check.
      LinearLayoutCompat connexionWall = (LinearLayoutCompat) rootView;
      id = R.id.login_popup_guideline;
      // findChildViewById searches the root's children and their descendants, so the buttons can
      // sit inside the popup container and still be found.
      Guideline loginPopupGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginPopupGuideline == null) {
        break missingId;
      }

      id = R.id.wall_login_later;
      Button wallLoginLater = ViewBindings.findChildViewById(rootView, id);
      if (wallLoginLater == null) {
        break missingId;
      }

      id = R.id.wall_login_pop_up;
      ConstraintLayout wallLoginPopUp = ViewBindings.findChildViewById(rootView, id);
      if (wallLoginPopUp == null) {
        break missingId;
      }

      id = R.id.wall_login_sign_in;
      Button wallLoginSignIn = ViewBindings.findChildViewById(rootView, id);
      if (wallLoginSignIn == null) {
        break missingId;
      }

      id = R.id.wall_login_sign_up;
      Button wallLoginSignUp = ViewBindings.findChildViewById(rootView, id);
      if (wallLoginSignUp == null) {
        break missingId;
      }

      id = R.id.wall_login_subtitle;
      TextView wallLoginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wallLoginSubtitle == null) {
        break missingId;
      }

      id = R.id.wall_login_title;
      ImageView wallLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallLoginTitle == null) {
        break missingId;
      }

      return new LayoutConnexionWallBinding((LinearLayoutCompat) rootView, connexionWall,
          loginPopupGuideline, wallLoginLater, wallLoginPopUp, wallLoginSignIn, wallLoginSignUp,
          wallLoginSubtitle, wallLoginTitle);
    }
    // id still holds the value set before the failed lookup. For a missing sign-up button, the
    // message ends with the wall_login_sign_up entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
