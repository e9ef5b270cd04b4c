/*
 * Gives typed access to a loader made of two guidelines and six dot views that are inflated
 * straight into a caller-supplied parent. inflate adds the views of R.layout.login_loader_view to
 * that parent and then binds the parent itself. As a result, getRoot returns the caller's
 * container rather than a view created from the layout. bind requires all eight ids and throws
 * NullPointerException naming the first it cannot find.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LoginLoaderViewBinding implements ViewBinding {
  /**
   * The view passed to bind, which is the caller's parent when created through inflate. It is not
   * a view from the loader layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Guideline ftvLoaderGuideline;

  @NonNull
  public final Guideline ftvLoaderGuideline2;

  @NonNull
  public final View loginLoaderDot1;

  @NonNull
  public final View loginLoaderDot2;

  @NonNull
  public final View loginLoaderDot3;

  @NonNull
  public final View loginLoaderDot4;

  @NonNull
  public final View loginLoaderDot5;

  @NonNull
  public final View loginLoaderDot6;

  public LoginLoaderViewBinding(@NonNull View rootView, @NonNull Guideline ftvLoaderGuideline,
      @NonNull Guideline ftvLoaderGuideline2, @NonNull View loginLoaderDot1,
      @NonNull View loginLoaderDot2, @NonNull View loginLoaderDot3, @NonNull View loginLoaderDot4,
      @NonNull View loginLoaderDot5, @NonNull View loginLoaderDot6) {
    this.rootView = rootView;
    this.ftvLoaderGuideline = ftvLoaderGuideline;
    this.ftvLoaderGuideline2 = ftvLoaderGuideline2;
    this.loginLoaderDot1 = loginLoaderDot1;
    this.loginLoaderDot2 = loginLoaderDot2;
    this.loginLoaderDot3 = loginLoaderDot3;
    this.loginLoaderDot4 = loginLoaderDot4;
    this.loginLoaderDot5 = loginLoaderDot5;
    this.loginLoaderDot6 = loginLoaderDot6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, with no variant taking attachToParent, because the layout's views
   * must end up inside parent for bind to find them.
   */
  @NonNull
  public static LoginLoaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // bind searches below parent, so inflating without one would leave nothing to bind. This fails
    // at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to a non-null parent. Calling this twice on one
    // container therefore adds a second set of loader views to it.
    inflater.inflate(R.layout.login_loader_view, parent);
    // Binding parent rather than the inflated result means the lookups below search the whole
    // container, including any children it already had.
    return bind(parent);
  }

  @NonNull
  public static LoginLoaderViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, guidelines first and then dots one to six. A parent missing
    // both ftv_loader_guideline2 and login_loader_dot4 reports the guideline.
    missingId: {
      id = R.id.ftv_loader_guideline;
      Guideline ftvLoaderGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ftvLoaderGuideline == null) {
        break missingId;
      }

      id = R.id.ftv_loader_guideline2;
      Guideline ftvLoaderGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (ftvLoaderGuideline2 == null) {
        break missingId;
      }

      id = R.id.login_loader_dot1;
      View loginLoaderDot1 = ViewBindings.findChildViewById(rootView, id);
      if (loginLoaderDot1 == null) {
        break missingId;
      }

      id = R.id.login_loader_dot2;
      View loginLoaderDot2 = ViewBindings.findChildViewById(rootView, id);
      if (loginLoaderDot2 == null) {
        break missingId;
      }

      id = R.id.login_loader_dot3;
      View loginLoaderDot3 = ViewBindings.findChildViewById(rootView, id);
      if (loginLoaderDot3 == null) {
        break missingId;
      }

      id = R.id.login_loader_dot4;
      View loginLoaderDot4 = ViewBindings.findChildViewById(rootView, id);
      if (loginLoaderDot4 == null) {
        break missingId;
      }

      id = R.id.login_loader_dot5;
      View loginLoaderDot5 = ViewBindings.findChildViewById(rootView, id);
      if (loginLoaderDot5 == null) {
        break missingId;
      }

      id = R.id.login_loader_dot6;
      View loginLoaderDot6 = ViewBindings.findChildViewById(rootView, id);
      if (loginLoaderDot6 == null) {
        break missingId;
      }

      return new LoginLoaderViewBinding(rootView, ftvLoaderGuideline, ftvLoaderGuideline2,
          loginLoaderDot1, loginLoaderDot2, loginLoaderDot3, loginLoaderDot4, loginLoaderDot5,
          loginLoaderDot6);
    }
    // Reached only through a break. getResourceName turns the failed id into a readable name such
    // as com.telrobex.login.tv:id/login_loader_dot1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
