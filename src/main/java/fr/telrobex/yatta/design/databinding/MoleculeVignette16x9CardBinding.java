/*
 * Binds the two child views of the molecule_vignette_16x9_card layout, a thumbnail background and
 * a channel logo. inflate attaches the layout to the given parent and binds the parent, so getRoot
 * returns that parent. bind throws, naming the missing id, if either view is absent.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ChannelLogo;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeVignette16x9CardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImageView;

  @NonNull
  public final ChannelLogo channelLogo;

  private MoleculeVignette16x9CardBinding(@NonNull View rootView,
      @NonNull ThumbnailBackgroundViewMobile backgroundImageView, @NonNull ChannelLogo channelLogo) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.channelLogo = channelLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeVignette16x9CardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails immediately, with the argument name as the exception message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, and parent is what bind searches.
    inflater.inflate(R.layout.molecule_vignette_16x9_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeVignette16x9CardBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order. If backgroundImageView is missing, channelLogo is not looked up and id
    // still names the first.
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

      return new MoleculeVignette16x9CardBinding(rootView, backgroundImageView, channelLogo);
    }
    // The int id is mapped back to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
