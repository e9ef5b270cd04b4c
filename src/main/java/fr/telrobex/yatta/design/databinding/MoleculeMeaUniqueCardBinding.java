/*
 * Binds the three child views of the molecule_mea_unique_card layout: a UniqueMeaBackgroundImage,
 * a CSA logo and a label stamp. inflate attaches the layout to the caller's parent and binds that
 * parent, so getRoot returns the parent. bind returns a holder only when every id resolves, and
 * otherwise throws for the first one missing.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.CsaLogo;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.atom.UniqueMeaBackgroundImage;

public final class MoleculeMeaUniqueCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UniqueMeaBackgroundImage backgroundImage;

  @NonNull
  public final CsaLogo csaLogo;

  @NonNull
  public final LabelStamp labelStamp;

  private MoleculeMeaUniqueCardBinding(@NonNull View rootView,
      @NonNull UniqueMeaBackgroundImage backgroundImage, @NonNull CsaLogo csaLogo,
      @NonNull LabelStamp labelStamp) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.csaLogo = csaLogo;
    this.labelStamp = labelStamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeMeaUniqueCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the same way as the other bindings: a null parent fails fast, with the argument name
    // as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and bind then searches parent's children for
    // the ids.
    inflater.inflate(R.layout.molecule_mea_unique_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeMeaUniqueCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is backgroundImage, csaLogo, labelStamp, and the first null ends the block with
    // id still pointing at that view.
    missingId: {
      id = R.id.backgroundImage;
      UniqueMeaBackgroundImage backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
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

      return new MoleculeMeaUniqueCardBinding(rootView, backgroundImage, csaLogo, labelStamp);
    }
    // Converts the failing int id to its resource name for the exception text, e.g. a missing
    // labelStamp is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
