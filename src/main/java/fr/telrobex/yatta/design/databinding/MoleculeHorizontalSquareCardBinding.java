/*
 * Binds a square card layout's views to typed fields. inflate inflates the card layout, optionally
 * attaches it, then hands it to bind. bind requires all four child views and throws a
 * NullPointerException naming the first one missing. The root must be a ConstraintLayout.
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
import fr.telrobex.yatta.design.atom.VideoBackgroundImage;

public final class MoleculeHorizontalSquareCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelLogo channelLogo;

  @NonNull
  public final VideoBackgroundImage squareImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private MoleculeHorizontalSquareCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelLogo channelLogo, @NonNull VideoBackgroundImage squareImage,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.squareImage = squareImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeHorizontalSquareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; passing
    // parent still lets its layout params be resolved against that parent.
    View root = inflater.inflate(R.layout.molecule_horizontal_square_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoleculeHorizontalSquareCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required lookup sets id first, and a null result breaks out with id naming that view.
    // Lookups stop at the first missing view; for example, a missing subtitle leaves id as
    // R.id.subtitle and title is never looked up.
    missingId: {
      id = R.id.channelLogo;
      ChannelLogo channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.squareImage;
      VideoBackgroundImage squareImage = ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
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

      // rootView is passed both as the root and as the layout argument; the casts throw
      // ClassCastException for any other root type.
      return new MoleculeHorizontalSquareCardBinding((ConstraintLayout) rootView, channelLogo,
          squareImage, subtitle, title, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
