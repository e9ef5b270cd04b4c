/*
 * Binds the views of the molecule_horizontal_video_card layout to eighteen typed final fields,
 * using the container that receives the layout as the binding's root. inflate adds the layout's
 * views directly into the caller's parent and hands that parent to bind, so getRoot returns the
 * caller's own container. bind finds each required child by id in a fixed order and builds the
 * binding only if all are present. If one is absent it throws with the resource name of the first
 * missing id.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ChannelLogo;
import fr.telrobex.yatta.design.atom.CsaLogo;
import fr.telrobex.yatta.design.atom.HorizontalVideoInformation;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.atom.VideoProgressBar;
import fr.telrobex.yatta.design.molecule.DownloadButton;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeHorizontalVideoCardBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent rather than a view
   * made from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImage;

  /**
   * Barrier and the two Guideline fields are ConstraintLayout helper views; they still sit in the
   * view hierarchy, so bind looks them up like any other child and fails if the layout drops them.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ChannelLogo channelLogo;

  @NonNull
  public final AppCompatImageView checkboxImageView;

  /**
   * completedMask, mask, stateMask and divider are typed as plain View, so only View methods are
   * available on them without a further cast.
   */
  @NonNull
  public final View completedMask;

  @NonNull
  public final CsaLogo csaLogo;

  @NonNull
  public final View divider;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final LabelStamp labelStamp;

  @NonNull
  public final View mask;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final View stateMask;

  @NonNull
  public final HorizontalVideoInformation videoInformation;

  @NonNull
  public final VideoProgressBar videoProgressBar;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field of a built binding
   * is null.
   */
  private MoleculeHorizontalVideoCardBinding(@NonNull View rootView,
      @NonNull ThumbnailBackgroundViewMobile backgroundImage, @NonNull Barrier barrier,
      @NonNull CardView cardView, @NonNull ChannelLogo channelLogo,
      @NonNull AppCompatImageView checkboxImageView, @NonNull View completedMask,
      @NonNull CsaLogo csaLogo, @NonNull View divider, @NonNull DownloadButton downloadButton,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineRight,
      @NonNull TextView headerTextView, @NonNull LabelStamp labelStamp, @NonNull View mask,
      @NonNull AppCompatImageView playIcon, @NonNull View stateMask,
      @NonNull HorizontalVideoInformation videoInformation,
      @NonNull VideoProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.barrier = barrier;
    this.cardView = cardView;
    this.channelLogo = channelLogo;
    this.checkboxImageView = checkboxImageView;
    this.completedMask = completedMask;
    this.csaLogo = csaLogo;
    this.divider = divider;
    this.downloadButton = downloadButton;
    this.guidelineCenter = guidelineCenter;
    this.guidelineRight = guidelineRight;
    this.headerTextView = headerTextView;
    this.labelStamp = labelStamp;
    this.mask = mask;
    this.playIcon = playIcon;
    this.stateMask = stateMask;
    this.videoInformation = videoInformation;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeHorizontalVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required: the layout's views are added into it, and it then becomes the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the inflated views join parent's
    // existing children.
    inflater.inflate(R.layout.molecule_horizontal_video_card, parent);
    // bind searches below parent, so the parent's other children are searched too; a view already
    // there with a matching id can be returned instead of the inflated one.
    return bind(parent);
  }

  @NonNull
  public static MoleculeHorizontalVideoCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in alphabetical order of field name, and that order decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.backgroundImage;
      // findChildViewById returns a generic type that is cast here, so a view with this id but
      // another class throws ClassCastException rather than returning null.
      ThumbnailBackgroundViewMobile backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.channelLogo;
      ChannelLogo channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.checkboxImageView;
      AppCompatImageView checkboxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImageView == null) {
        break missingId;
      }

      id = R.id.completedMask;
      View completedMask = ViewBindings.findChildViewById(rootView, id);
      if (completedMask == null) {
        break missingId;
      }

      id = R.id.csaLogo;
      CsaLogo csaLogo = ViewBindings.findChildViewById(rootView, id);
      if (csaLogo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.labelStamp;
      LabelStamp labelStamp = ViewBindings.findChildViewById(rootView, id);
      if (labelStamp == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.stateMask;
      View stateMask = ViewBindings.findChildViewById(rootView, id);
      if (stateMask == null) {
        break missingId;
      }

      id = R.id.videoInformation;
      // The declared type is HorizontalVideoInformation; a different class registered under this
      // id fails at this cast.
      HorizontalVideoInformation videoInformation = ViewBindings.findChildViewById(rootView, id);
      if (videoInformation == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      VideoProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order, so
      // a reordering must change both places together.
      return new MoleculeHorizontalVideoCardBinding(rootView, backgroundImage, barrier, cardView,
          channelLogo, checkboxImageView, completedMask, csaLogo, divider, downloadButton,
          guidelineCenter, guidelineRight, headerTextView, labelStamp, mask, playIcon, stateMask,
          videoInformation, videoProgressBar);
    }
    // Example: if every lookup up to labelStamp succeeds but mask is absent, id holds R.id.mask
    // and the exception names that entry; playIcon and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
