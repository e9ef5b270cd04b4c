/*
 * Binds a retry layout made of a ConstraintLayout root, a retry button, a title text view and two
 * guidelines. Its only entry point is bind, for views inflated elsewhere, such as the error layout
 * inside FragmentMySpaceTabBinding. bind checks the four children in order and throws at the first
 * one absent. The root is cast rather than looked up, so it fills both rootView and
 * constraintErrorretrycontainer.
 */
package fr.telrobex.yatta.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class ViewErrorRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonRetry;

  @NonNull
  public final ConstraintLayout constraintErrorretrycontainer;

  /**
   * Unlike the guidelines in FragmentOkooBinding, both guidelines here are required, and bind
   * throws if either is absent.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView textviewRetryviewTitle;

  private ViewErrorRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonRetry,
      @NonNull ConstraintLayout constraintErrorretrycontainer, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView textviewRetryviewTitle) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.constraintErrorretrycontainer = constraintErrorretrycontainer;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.textviewRetryviewTitle = textviewRetryviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_retry;
      AppCompatButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      // Cast between lookups without touching id, so a missing guideline_left still reports
      // guideline_left.
      ConstraintLayout constraintErrorretrycontainer = (ConstraintLayout) rootView;

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.textview_retryview_title;
      TextView textviewRetryviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewRetryviewTitle == null) {
        break missingId;
      }

      // Reached only once every lookup above has returned a view.
      return new ViewErrorRetryBinding((ConstraintLayout) rootView, buttonRetry,
          constraintErrorretrycontainer, guidelineLeft, guidelineRight, textviewRetryviewTitle);
    }
    // id still holds the value set just before the failed lookup, for example
    // textview_retryview_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
