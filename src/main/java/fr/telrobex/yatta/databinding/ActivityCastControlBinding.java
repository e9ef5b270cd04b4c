/*
 * Gives typed, non-null access to the views of the cast control screen. Both inflate overloads
 * inflate R.layout.activity_cast_control and hand its root to bind. bind looks up every required
 * child by id in a fixed order and calls the private constructor only once all of them are found.
 * A missing view ends bind at the first absent id with a NullPointerException naming it, so no
 * instance ever holds a null field. The layout root is exposed twice, through getRoot and through
 * the castRootView field.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.atom.ChannelLogo;
import fr.telrobex.yatta.design.atom.LabelStamp;

/**
 * Implements ViewBinding so that code holding only the interface can still reach the root through
 * getRoot; every field is final and set once by the constructor.
 */
public final class ActivityCastControlBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in castRootView.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView adTextView;

  @NonNull
  public final AppBarLayout castAppBar;

  /**
   * Typed as the app's own ChannelLogo view and checked for null like the platform widgets.
   */
  @NonNull
  public final ChannelLogo castChannelLogo;

  @NonNull
  public final ImageView castDismissImageView;

  @NonNull
  public final TextView castDurationTextView;

  @NonNull
  public final ImageView castForwardImageView;

  @NonNull
  public final TextView castForwardTextView;

  @NonNull
  public final LabelStamp castLabelStamp;

  /**
   * A second ProgressBar with its own id, looked up separately from castProgressBar.
   */
  @NonNull
  public final ProgressBar castLiveProgressbar;

  @NonNull
  public final ImageView castMuteImageView;

  @NonNull
  public final ImageView castNextImageView;

  @NonNull
  public final ImageView castPlayImageView;

  @NonNull
  public final TextView castPositionTextView;

  @NonNull
  public final ImageView castPreviewImageView;

  @NonNull
  public final ImageView castPreviousImageView;

  @NonNull
  public final ProgressBar castProgressBar;

  @NonNull
  public final ImageView castRewindImageView;

  @NonNull
  public final TextView castRewindTextView;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it is always the same
   * object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout castRootView;

  @NonNull
  public final SeekBar castSeekBar;

  @NonNull
  public final ImageView castSubtitleImageView;

  @NonNull
  public final TextView castSubtitleTextView;

  @NonNull
  public final TextView castTitleTextView;

  @NonNull
  public final Toolbar castToolbar;

  @NonNull
  public final ImageView closeVolumeImageView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View previewGradientView;

  @NonNull
  public final ImageView tunnelListImageView;

  @NonNull
  public final ImageView volumeImageView;

  @NonNull
  public final SeekBar volumeSeekbar;

  /**
   * Private, so bind is the only way to get an instance; by then every argument has passed a null
   * check, and the root arrives twice, as rootView and castRootView.
   */
  private ActivityCastControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adTextView, @NonNull AppBarLayout castAppBar,
      @NonNull ChannelLogo castChannelLogo, @NonNull ImageView castDismissImageView,
      @NonNull TextView castDurationTextView, @NonNull ImageView castForwardImageView,
      @NonNull TextView castForwardTextView, @NonNull LabelStamp castLabelStamp,
      @NonNull ProgressBar castLiveProgressbar, @NonNull ImageView castMuteImageView,
      @NonNull ImageView castNextImageView, @NonNull ImageView castPlayImageView,
      @NonNull TextView castPositionTextView, @NonNull ImageView castPreviewImageView,
      @NonNull ImageView castPreviousImageView, @NonNull ProgressBar castProgressBar,
      @NonNull ImageView castRewindImageView, @NonNull TextView castRewindTextView,
      @NonNull ConstraintLayout castRootView, @NonNull SeekBar castSeekBar,
      @NonNull ImageView castSubtitleImageView, @NonNull TextView castSubtitleTextView,
      @NonNull TextView castTitleTextView, @NonNull Toolbar castToolbar,
      @NonNull ImageView closeVolumeImageView, @NonNull View previewGradientView,
      @NonNull ImageView tunnelListImageView, @NonNull ImageView volumeImageView,
      @NonNull SeekBar volumeSeekbar) {
    this.rootLayout = rootView;
    this.adTextView = adTextView;
    this.castAppBar = castAppBar;
    this.castChannelLogo = castChannelLogo;
    this.castDismissImageView = castDismissImageView;
    this.castDurationTextView = castDurationTextView;
    this.castForwardImageView = castForwardImageView;
    this.castForwardTextView = castForwardTextView;
    this.castLabelStamp = castLabelStamp;
    this.castLiveProgressbar = castLiveProgressbar;
    this.castMuteImageView = castMuteImageView;
    this.castNextImageView = castNextImageView;
    this.castPlayImageView = castPlayImageView;
    this.castPositionTextView = castPositionTextView;
    this.castPreviewImageView = castPreviewImageView;
    this.castPreviousImageView = castPreviousImageView;
    this.castProgressBar = castProgressBar;
    this.castRewindImageView = castRewindImageView;
    this.castRewindTextView = castRewindTextView;
    this.castRootView = castRootView;
    this.castSeekBar = castSeekBar;
    this.castSubtitleImageView = castSubtitleImageView;
    this.castSubtitleTextView = castSubtitleTextView;
    this.castTitleTextView = castTitleTextView;
    this.castToolbar = castToolbar;
    this.closeVolumeImageView = closeVolumeImageView;
    this.previewGradientView = previewGradientView;
    this.tunnelListImageView = tunnelListImageView;
    this.volumeImageView = volumeImageView;
    this.volumeSeekbar = volumeSeekbar;
  }

  /**
   * Returns the root bind received, typed as ConstraintLayout instead of View, and the same object
   * on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static ActivityCastControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it.
   */
  @NonNull
  public static ActivityCastControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. With true it would return the parent instead of the
    // layout root, and bind would then search the wrong view. The parent, if given, still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_cast_control, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's own top view while still
      // adding it to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided its root is a ConstraintLayout holding every
   * required id.
   */
  @NonNull
  public static ActivityCastControlBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that failed.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw; reaching the return means all 28 lookups found their view.
    missingId: {
      id = R.id.adTextView;
      // findChildViewById returns null when no view with this id exists under the root. The result
      // is cast to the local's type, so a view of another class with this id fails with
      // ClassCastException instead.
      TextView adTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTextView == null) {
        break missingId;
      }

      // Lookups run in this order and only the first missing view is reported; with both
      // adTextView and castSeekBar absent, the message names adTextView.
      id = R.id.castAppBar;
      AppBarLayout castAppBar = ViewBindings.findChildViewById(rootView, id);
      if (castAppBar == null) {
        break missingId;
      }

      id = R.id.castChannelLogo;
      ChannelLogo castChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (castChannelLogo == null) {
        break missingId;
      }

      id = R.id.castDismissImageView;
      ImageView castDismissImageView = ViewBindings.findChildViewById(rootView, id);
      if (castDismissImageView == null) {
        break missingId;
      }

      id = R.id.castDurationTextView;
      TextView castDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (castDurationTextView == null) {
        break missingId;
      }

      id = R.id.castForwardImageView;
      ImageView castForwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (castForwardImageView == null) {
        break missingId;
      }

      id = R.id.castForwardTextView;
      TextView castForwardTextView = ViewBindings.findChildViewById(rootView, id);
      if (castForwardTextView == null) {
        break missingId;
      }

      id = R.id.castLabelStamp;
      LabelStamp castLabelStamp = ViewBindings.findChildViewById(rootView, id);
      if (castLabelStamp == null) {
        break missingId;
      }

      id = R.id.castLiveProgressbar;
      ProgressBar castLiveProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (castLiveProgressbar == null) {
        break missingId;
      }

      id = R.id.castMuteImageView;
      ImageView castMuteImageView = ViewBindings.findChildViewById(rootView, id);
      if (castMuteImageView == null) {
        break missingId;
      }

      id = R.id.castNextImageView;
      ImageView castNextImageView = ViewBindings.findChildViewById(rootView, id);
      if (castNextImageView == null) {
        break missingId;
      }

      id = R.id.castPlayImageView;
      ImageView castPlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (castPlayImageView == null) {
        break missingId;
      }

      id = R.id.castPositionTextView;
      TextView castPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (castPositionTextView == null) {
        break missingId;
      }

      id = R.id.castPreviewImageView;
      ImageView castPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (castPreviewImageView == null) {
        break missingId;
      }

      id = R.id.castPreviousImageView;
      ImageView castPreviousImageView = ViewBindings.findChildViewById(rootView, id);
      if (castPreviousImageView == null) {
        break missingId;
      }

      id = R.id.castProgressBar;
      ProgressBar castProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (castProgressBar == null) {
        break missingId;
      }

      id = R.id.castRewindImageView;
      ImageView castRewindImageView = ViewBindings.findChildViewById(rootView, id);
      if (castRewindImageView == null) {
        break missingId;
      }

      id = R.id.castRewindTextView;
      TextView castRewindTextView = ViewBindings.findChildViewById(rootView, id);
      if (castRewindTextView == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast instead of searched for and id is left
      // unchanged. A root of another class throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout castRootView = (ConstraintLayout) rootView;

      id = R.id.castSeekBar;
      SeekBar castSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (castSeekBar == null) {
        break missingId;
      }

      id = R.id.castSubtitleImageView;
      ImageView castSubtitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (castSubtitleImageView == null) {
        break missingId;
      }

      id = R.id.castSubtitleTextView;
      TextView castSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (castSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.castTitleTextView;
      TextView castTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (castTitleTextView == null) {
        break missingId;
      }

      id = R.id.castToolbar;
      Toolbar castToolbar = ViewBindings.findChildViewById(rootView, id);
      if (castToolbar == null) {
        break missingId;
      }

      id = R.id.closeVolumeImageView;
      ImageView closeVolumeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeVolumeImageView == null) {
        break missingId;
      }

      id = R.id.previewGradientView;
      View previewGradientView = ViewBindings.findChildViewById(rootView, id);
      if (previewGradientView == null) {
        break missingId;
      }

      id = R.id.tunnelListImageView;
      ImageView tunnelListImageView = ViewBindings.findChildViewById(rootView, id);
      if (tunnelListImageView == null) {
        break missingId;
      }

      id = R.id.volumeImageView;
      ImageView volumeImageView = ViewBindings.findChildViewById(rootView, id);
      if (volumeImageView == null) {
        break missingId;
      }

      id = R.id.volumeSeekbar;
      SeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // The root is cast again to fill rootLayout, the same object already held in castRootView.
      return new ActivityCastControlBinding((ConstraintLayout) rootView, adTextView, castAppBar,
          castChannelLogo, castDismissImageView, castDurationTextView, castForwardImageView,
          castForwardTextView, castLabelStamp, castLiveProgressbar, castMuteImageView,
          castNextImageView, castPlayImageView, castPositionTextView, castPreviewImageView,
          castPreviousImageView, castProgressBar, castRewindImageView, castRewindTextView,
          castRootView, castSeekBar, castSubtitleImageView, castSubtitleTextView, castTitleTextView,
          castToolbar, closeVolumeImageView, previewGradientView, tunnelListImageView,
          volumeImageView, volumeSeekbar);
    }
    // Turns the int id into its package:type/name form for the message, for example
    // fr.telrobex.yatta:id/castSeekBar when the seek bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // It is unchecked, so callers of bind or inflate need no throws clause; they must instead make
    // sure the layout contains every required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
