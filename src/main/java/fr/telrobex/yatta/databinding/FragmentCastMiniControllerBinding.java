/*
 * Binds the views of the cast mini-controller layout to typed, final fields. inflate builds the
 * view tree from the layout resource without attaching it, adds it to the parent only when asked,
 * then passes the layout's root to bind. bind looks up each required child by ID in field order
 * and stops at the first one absent, throwing NullPointerException with the resource name of that
 * ID. The root must be a ConstraintLayout and is exposed both through getRoot and as
 * miniCastControllerContainer. Because every field is final, a binding refers to one inflated tree
 * for its whole life.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class FragmentCastMiniControllerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind sets it to the same object as
   * miniCastControllerContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar castProgressBar;

  @NonNull
  public final ImageView iconChevronImageView;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout miniCastControllerContainer;

  @NonNull
  public final ImageView playPauseImageView;

  @NonNull
  public final ThumbnailBackgroundViewMobile previewImageView;

  @NonNull
  public final TextView previewSubtitleTextView;

  @NonNull
  public final TextView previewTitleTextView;

  @NonNull
  public final ImageView rewindImageView;

  private FragmentCastMiniControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar castProgressBar, @NonNull ImageView iconChevronImageView,
      @NonNull ConstraintLayout miniCastControllerContainer, @NonNull ImageView playPauseImageView,
      @NonNull ThumbnailBackgroundViewMobile previewImageView,
      @NonNull TextView previewSubtitleTextView, @NonNull TextView previewTitleTextView,
      @NonNull ImageView rewindImageView) {
    this.rootView = rootView;
    this.castProgressBar = castProgressBar;
    this.iconChevronImageView = iconChevronImageView;
    this.miniCastControllerContainer = miniCastControllerContainer;
    this.playPauseImageView = playPauseImageView;
    this.previewImageView = previewImageView;
    this.previewSubtitleTextView = previewSubtitleTextView;
    this.previewTitleTextView = previewTitleTextView;
    this.rewindImageView = rewindImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastMiniControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root get no LayoutParams from a parent
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastMiniControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that inflate returns the layout's own root rather than
    // the parent, which is what bind needs; attaching is done separately with addView.
    View root = inflater.inflate(R.layout.fragment_cast_mini_controller, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastMiniControllerBinding bind(@NonNull View rootView) {
    // id holds the last ID tried, so after a break it names the missing view for the error
    // message.
    int id;
    // Each lookup breaks out of this labeled block on null, so reaching the return means every
    // required child was found.
    missingId: {
      id = R.id.castProgressBar;
      ProgressBar castProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (castProgressBar == null) {
        break missingId;
      }

      id = R.id.iconChevronImageView;
      ImageView iconChevronImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconChevronImageView == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first two lookups have passed.
      ConstraintLayout miniCastControllerContainer = (ConstraintLayout) rootView;

      id = R.id.playPauseImageView;
      ImageView playPauseImageView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseImageView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      ThumbnailBackgroundViewMobile previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.previewSubtitleTextView;
      TextView previewSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.previewTitleTextView;
      TextView previewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewTitleTextView == null) {
        break missingId;
      }

      id = R.id.rewindImageView;
      ImageView rewindImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewindImageView == null) {
        break missingId;
      }

      return new FragmentCastMiniControllerBinding((ConstraintLayout) rootView, castProgressBar,
          iconChevronImageView, miniCastControllerContainer, playPauseImageView, previewImageView,
          previewSubtitleTextView, previewTitleTextView, rewindImageView);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message says
    // which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
