/*
 * Binds the fourteen child views of the molecule_vertical_video_card layout, covering the
 * thumbnail, the logos, two masks, icons, the download button, overlays, the container, the video
 * info and the progress bar. inflate attaches the layout under the caller's parent and binds that
 * parent, so getRoot returns it. bind resolves every id in a fixed order and throws for the first
 * one absent. A holder is built only when all fourteen are found, so every public field is
 * non-null.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ChannelLogo;
import fr.telrobex.yatta.design.atom.CsaLogo;
import fr.telrobex.yatta.design.atom.EventSquare;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.atom.RoundedMaskFrameLayout;
import fr.telrobex.yatta.design.atom.VideoInformation;
import fr.telrobex.yatta.design.atom.VideoProgressBar;
import fr.telrobex.yatta.design.molecule.DownloadButton;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeVerticalVideoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImage;

  @NonNull
  public final ChannelLogo channelLogo;

  /**
   * Declared as a plain View, so only base View operations are available on it without a cast. The
   * same holds for mask.
   */
  @NonNull
  public final View completedMask;

  @NonNull
  public final CsaLogo csaLogo;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final DownloadButton downloadButton;

  /**
   * The field is eventIcon but the layout id is event_icon. The Java name is the camel-case form
   * of the snake-case id.
   */
  @NonNull
  public final EventSquare eventIcon;

  @NonNull
  public final LabelStamp labelStamp;

  @NonNull
  public final View mask;

  @NonNull
  public final ShapeableImageView overlayImageView;

  @NonNull
  public final TextView overlayTextView;

  /**
   * Bound from the id vertical_card_container. The field's type requires that view to be a
   * RoundedMaskFrameLayout.
   */
  @NonNull
  public final RoundedMaskFrameLayout verticalCardContainer;

  @NonNull
  public final VideoInformation videoInformation;

  @NonNull
  public final VideoProgressBar videoProgressBar;

  private MoleculeVerticalVideoCardBinding(@NonNull View rootView,
      @NonNull ThumbnailBackgroundViewMobile backgroundImage, @NonNull ChannelLogo channelLogo,
      @NonNull View completedMask, @NonNull CsaLogo csaLogo, @NonNull ImageView deleteIcon,
      @NonNull DownloadButton downloadButton, @NonNull EventSquare eventIcon,
      @NonNull LabelStamp labelStamp, @NonNull View mask, @NonNull ShapeableImageView overlayImageView,
      @NonNull TextView overlayTextView, @NonNull RoundedMaskFrameLayout verticalCardContainer,
      @NonNull VideoInformation videoInformation, @NonNull VideoProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.channelLogo = channelLogo;
    this.completedMask = completedMask;
    this.csaLogo = csaLogo;
    this.deleteIcon = deleteIcon;
    this.downloadButton = downloadButton;
    this.eventIcon = eventIcon;
    this.labelStamp = labelStamp;
    this.mask = mask;
    this.overlayImageView = overlayImageView;
    this.overlayTextView = overlayTextView;
    this.verticalCardContainer = verticalCardContainer;
    this.videoInformation = videoInformation;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeVerticalVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, with the argument name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the lookups below run against parent's
    // children.
    inflater.inflate(R.layout.molecule_vertical_video_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeVerticalVideoCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the fourteen lookups and is left unchanged by a failed one. A break
    // therefore carries the failing id to the error path. If downloadButton is missing, for
    // instance, the eight lookups after it are skipped.
    missingId: {
      id = R.id.backgroundImage;
      ThumbnailBackgroundViewMobile backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.channelLogo;
      ChannelLogo channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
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

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // The only two snake-case ids here are this one and vertical_card_container; the rest use
      // camel case. The id must be written exactly as in the layout.
      id = R.id.event_icon;
      EventSquare eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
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

      id = R.id.overlayImageView;
      ShapeableImageView overlayImageView = ViewBindings.findChildViewById(rootView, id);
      if (overlayImageView == null) {
        break missingId;
      }

      id = R.id.overlayTextView;
      TextView overlayTextView = ViewBindings.findChildViewById(rootView, id);
      if (overlayTextView == null) {
        break missingId;
      }

      id = R.id.vertical_card_container;
      RoundedMaskFrameLayout verticalCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalCardContainer == null) {
        break missingId;
      }

      id = R.id.videoInformation;
      VideoInformation videoInformation = ViewBindings.findChildViewById(rootView, id);
      if (videoInformation == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      VideoProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order. Several parameters
      // share the type View, so a swap would still compile.
      return new MoleculeVerticalVideoCardBinding(rootView, backgroundImage, channelLogo,
          completedMask, csaLogo, deleteIcon, downloadButton, eventIcon, labelStamp, mask,
          overlayImageView, overlayTextView, verticalCardContainer, videoInformation,
          videoProgressBar);
    }
    // Converts the id left by the break into its resource name, e.g. id/mask, so the error says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
