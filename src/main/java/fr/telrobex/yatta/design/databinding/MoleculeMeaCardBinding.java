/*
 * Holds typed references to the four child views of the molecule_mea_card layout. inflate adds the
 * layout's views to the given parent and then binds that same parent, so the parent becomes the
 * root returned by getRoot. bind either finds all four views by id or throws, naming the first id
 * it could not find.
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
import fr.telrobex.yatta.design.atom.CsaLogo;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeMeaCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImage;

  @NonNull
  public final ChannelLogo channelLogo;

  @NonNull
  public final CsaLogo csaLogo;

  @NonNull
  public final LabelStamp labelStamp;

  private MoleculeMeaCardBinding(@NonNull View rootView,
      @NonNull ThumbnailBackgroundViewMobile backgroundImage, @NonNull ChannelLogo channelLogo,
      @NonNull CsaLogo csaLogo, @NonNull LabelStamp labelStamp) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.channelLogo = channelLogo;
    this.csaLogo = csaLogo;
    this.labelStamp = labelStamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeMeaCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here, with a message
    // naming the argument, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which is why parent, not the return value, is bound.
    inflater.inflate(R.layout.molecule_mea_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeMeaCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if channelLogo is absent, csaLogo and labelStamp are never looked up.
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

      return new MoleculeMeaCardBinding(rootView, backgroundImage, channelLogo, csaLogo, labelStamp);
    }
    // getResourceName turns the int id into its package:type/name form, so the message ends in
    // something like id/channelLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
