/*
 * Binds a header layout's views to typed fields. bind looks up each child by id, and only the two
 * discover buttons are required. If either is absent, it throws a NullPointerException naming the
 * missing id. The other views may be absent; of those, only the okoo card view is kept, as a
 * nullable field, alongside the buttons and the root.
 */
package fr.telrobex.yatta.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.pluzz.R;
import fr.telrobex.yatta.presentation.view.fragment.program.ButtonWithLabel;

public final class France4HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonWithLabel discoverCultureBoxButton;

  @NonNull
  public final ButtonWithLabel discoverOkooButton;

  /**
   * Null when the bound layout has no okooCardView child, so callers must check before use.
   */
  @Nullable
  public final View okooCardView;

  /**
   * Private: instances come only from bind, which has already checked that both buttons are
   * non-null.
   */
  private France4HeaderBinding(@NonNull ConstraintLayout rootView,
      @Nullable Guideline centralGuideline, @Nullable ImageView cultureBoxCardImageView,
      @Nullable LinearLayout cultureBoxCardLinearLayout,
      @Nullable RelativeLayout cultureBoxLinearLayout,
      @Nullable ImageView cultureBoxLogoImageView,
      @Nullable TextView cultureBoxSubTitleTextView, @Nullable TextView cultureBoxTitleTextView,
      @NonNull ButtonWithLabel discoverCultureBoxButton,
      @NonNull ButtonWithLabel discoverOkooButton,
      @Nullable LinearLayout okooCardLinearLayout, @Nullable View okooCardView,
      @Nullable RelativeLayout okooLinearLayout, @Nullable ImageView okooLogoImageView,
      @Nullable TextView okooSubTitleTextView, @Nullable TextView okooTitleTextView) {
    this.rootView = rootView;
    this.discoverCultureBoxButton = discoverCultureBoxButton;
    this.discoverOkooButton = discoverOkooButton;
    this.okooCardView = okooCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static France4HeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block: any break out of it skips the return and falls through to the throw below,
    // with id still holding the id last looked up.
    missingId: {
      // Optional views: findChildViewById returns null when the id is absent and no check follows,
      // so each of these may be null.
      Guideline centralGuideline = ViewBindings.findChildViewById(rootView, R.id.centralGuideline);

      ImageView cultureBoxCardImageView = ViewBindings.findChildViewById(rootView, R.id.cultureBoxCardImageView);

      LinearLayout cultureBoxCardLinearLayout = ViewBindings.findChildViewById(rootView, R.id.cultureBoxCardLinearLayout);

      RelativeLayout cultureBoxLinearLayout = ViewBindings.findChildViewById(rootView, R.id.cultureBoxLinearLayout);

      ImageView cultureBoxLogoImageView = ViewBindings.findChildViewById(rootView, R.id.cultureBoxLogoImageView);

      TextView cultureBoxSubTitleTextView = ViewBindings.findChildViewById(rootView, R.id.cultureBoxSubTitleTextView);

      TextView cultureBoxTitleTextView = ViewBindings.findChildViewById(rootView, R.id.cultureBoxTitleTextView);

      // id is set before each required lookup so the error below names exactly which view was
      // missing. For example, if discoverCultureBoxButton is found but discoverOkooButton is not,
      // id is R.id.discoverOkooButton when the block is left.
      id = R.id.discoverCultureBoxButton;
      ButtonWithLabel discoverCultureBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverCultureBoxButton == null) {
        break missingId;
      }

      id = R.id.discoverOkooButton;
      ButtonWithLabel discoverOkooButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverOkooButton == null) {
        break missingId;
      }

      LinearLayout okooCardLinearLayout = ViewBindings.findChildViewById(rootView, R.id.okooCardLinearLayout);

      View okooCardView = ViewBindings.findChildViewById(rootView, R.id.okooCardView);

      RelativeLayout okooLinearLayout = ViewBindings.findChildViewById(rootView, R.id.okooLinearLayout);

      ImageView okooLogoImageView = ViewBindings.findChildViewById(rootView, R.id.okooLogoImageView);

      TextView okooSubTitleTextView = ViewBindings.findChildViewById(rootView, R.id.okooSubTitleTextView);

      TextView okooTitleTextView = ViewBindings.findChildViewById(rootView, R.id.okooTitleTextView);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new France4HeaderBinding((ConstraintLayout) rootView, centralGuideline,
          cultureBoxCardImageView, cultureBoxCardLinearLayout, cultureBoxLinearLayout,
          cultureBoxLogoImageView, cultureBoxSubTitleTextView, cultureBoxTitleTextView,
          discoverCultureBoxButton, discoverOkooButton, okooCardLinearLayout, okooCardView,
          okooLinearLayout, okooLogoImageView, okooSubTitleTextView, okooTitleTextView);
    }
    // Gives the full name in package:type/entry form, e.g.
    // "fr.telrobex.pluzz:id/discoverOkooButton".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here, at bind time, rather than later on first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
