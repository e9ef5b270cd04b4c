/*
 * Binds the card layout molecule_horizontal_video_short_description_card from the design module.
 * inflate builds it and calls bind, which finds the thumbnail background, channel logo, subtitle
 * and title by id and uses the root itself as verticalTest. All four lookups must succeed before
 * the private constructor runs; otherwise bind throws and names the missing id.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ChannelLogo;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeHorizontalVideoShortDescriptionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImageView;

  @NonNull
  public final ChannelLogo channelLogo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same ConstraintLayout as rootView, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout verticalTest;

  private MoleculeHorizontalVideoShortDescriptionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThumbnailBackgroundViewMobile backgroundImageView,
      @NonNull ChannelLogo channelLogo, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ConstraintLayout verticalTest) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.channelLogo = channelLogo;
    this.subtitle = subtitle;
    this.title = title;
    this.verticalTest = verticalTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeHorizontalVideoShortDescriptionCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent provide layout parameters without attaching the view. addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.molecule_horizontal_video_short_description_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoleculeHorizontalVideoShortDescriptionCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that a break leaves it pointing at the view that was
    // not found. For example, it holds R.id.subtitle if the background and logo exist but the
    // subtitle does not.
    missingId: {
      id = R.id.backgroundImageView;
      ThumbnailBackgroundViewMobile backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.channelLogo;
      ChannelLogo channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast and the one in the constructor call throw ClassCastException when the root is
      // not a ConstraintLayout; they run only after all four children have been found.
      ConstraintLayout verticalTest = (ConstraintLayout) rootView;

      return new MoleculeHorizontalVideoShortDescriptionCardBinding((ConstraintLayout) rootView,
          backgroundImageView, channelLogo, subtitle, title, verticalTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
