/*
 * Binds the fragment_okoo layout: a ConstraintLayout root with an image, a title, a subtitle and
 * two text views used as install and decline buttons. inflate builds the tree and calls bind. bind
 * collects two guidelines that may be null, then requires the five other views and throws at the
 * first missing one. Callers must check guidelineStart and guidelineTop for null before using
 * them, while every other field is always set.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class FragmentOkooBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null whenever no guideline_start view is found under the root; bind never throws for it.
   */
  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final Guideline guidelineTop;

  @NonNull
  public final TextView okooDeclineButton;

  @NonNull
  public final ImageView okooImage;

  @NonNull
  public final TextView okooInstallButton;

  @NonNull
  public final TextView okooSubtitle;

  @NonNull
  public final TextView okooTitle;

  private FragmentOkooBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline guidelineStart, @Nullable Guideline guidelineTop,
      @NonNull TextView okooDeclineButton, @NonNull ImageView okooImage,
      @NonNull TextView okooInstallButton, @NonNull TextView okooSubtitle,
      @NonNull TextView okooTitle) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.okooDeclineButton = okooDeclineButton;
    this.okooImage = okooImage;
    this.okooInstallButton = okooInstallButton;
    this.okooSubtitle = okooSubtitle;
    this.okooTitle = okooTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOkooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses the parent for layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_okoo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOkooBinding bind(@NonNull View rootView) {
    int id;
    // The guideline lookups do not touch id, so id is first set for okooDeclineButton, and a break
    // therefore never names a guideline.
    missingId: {
      // The guidelines are optional and may be absent from some layout variants.
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guideline_start);
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guideline_top);
      id = R.id.okooDeclineButton;
      TextView okooDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (okooDeclineButton == null) {
        break missingId;
      }

      id = R.id.okoo_image;
      ImageView okooImage = ViewBindings.findChildViewById(rootView, id);
      if (okooImage == null) {
        break missingId;
      }

      id = R.id.okooInstallButton;
      TextView okooInstallButton = ViewBindings.findChildViewById(rootView, id);
      if (okooInstallButton == null) {
        break missingId;
      }

      id = R.id.okoo_subtitle;
      TextView okooSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (okooSubtitle == null) {
        break missingId;
      }

      id = R.id.okoo_title;
      TextView okooTitle = ViewBindings.findChildViewById(rootView, id);
      if (okooTitle == null) {
        break missingId;
      }

      // Reached only after all five required views are found; the root is cast to
      // ConstraintLayout, which throws ClassCastException if the layout's root is some other type.
      return new FragmentOkooBinding((ConstraintLayout) rootView, guidelineStart, guidelineTop,
          okooDeclineButton, okooImage, okooInstallButton, okooSubtitle, okooTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in package:type/entry
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
