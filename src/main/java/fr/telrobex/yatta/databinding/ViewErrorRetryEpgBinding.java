/*
 * Binds an inflated error-and-retry layout to typed references: bind looks up the button, two
 * guidelines and the title text under the given root, casts the root itself to ConstraintLayout,
 * and passes them all to the private constructor. The fields can therefore only be filled through
 * bind. If any looked-up view is absent, bind throws rather than returning a partial binding.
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

public final class ViewErrorRetryEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonRetry;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout constraintErrorretrycontainer;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView textviewRetryviewTitle;

  private ViewErrorRetryEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonRetry, @NonNull ConstraintLayout constraintErrorretrycontainer,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView textviewRetryviewTitle) {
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
  public static ViewErrorRetryEpgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break carries the id of the view that
    // failed. For example, if the button is found but guideline_left is not, id still holds
    // R.id.guideline_left when the message is built.
    missingId: {
      id = R.id.button_retry;
      AppCompatButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this happens after the
      // button lookup but before the guideline lookups.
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

      return new ViewErrorRetryEpgBinding((ConstraintLayout) rootView, buttonRetry,
          constraintErrorretrycontainer, guidelineLeft, guidelineRight, textviewRetryviewTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
