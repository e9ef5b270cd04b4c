/*
 * Binds the molecule_vignette_3x4_card layout, whose root is a ConstraintLayout, together with
 * five child views. Unlike the other cards here, inflate creates a standalone root and attaches it
 * only on request, and the one-argument overload passes no parent. bind casts the root to
 * ConstraintLayout and throws, naming the missing id, if any child is absent.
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
import fr.telrobex.yatta.design.atom.CsaLogo;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeVignette3x4CardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImageView;

  @NonNull
  public final ChannelLogo channelLogo;

  @NonNull
  public final CsaLogo csaLogo;

  @NonNull
  public final LabelStamp labelStamp;

  @NonNull
  public final TextView titleTextView;

  private MoleculeVignette3x4CardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThumbnailBackgroundViewMobile backgroundImageView, @NonNull ChannelLogo channelLogo,
      @NonNull CsaLogo csaLogo, @NonNull LabelStamp labelStamp, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.channelLogo = channelLogo;
    this.csaLogo = csaLogo;
    this.labelStamp = labelStamp;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeVignette3x4CardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root stays detached from any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoleculeVignette3x4CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root using parent's layout params
    // without adding it. A null parent inflates with no such params.
    View root = inflater.inflate(R.layout.molecule_vignette_3x4_card, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    // Here the root is the inflated view, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoleculeVignette3x4CardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the five lookups. The first null breaks out with id naming that
    // view, so a missing csaLogo leaves labelStamp and titleTextView unchecked.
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

      id = R.id.csaLogo;
      CsaLogo csaLogo = ViewBindings.findChildViewById(rootView, id);
      if (csaLogo == null) {
        break missingId;
      }

      id = R.id.labelStamp;
      LabelStamp labelStamp = ViewBindings.findChildViewById(rootView, id);
      if (labelStamp == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes bind receives a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups succeed.
      return new MoleculeVignette3x4CardBinding((ConstraintLayout) rootView, backgroundImageView,
          channelLogo, csaLogo, labelStamp, titleTextView);
    }
    // Turns the failing int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
