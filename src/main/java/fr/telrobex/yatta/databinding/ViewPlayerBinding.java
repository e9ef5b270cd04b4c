/*
 * Binds the view_player layout into a caller-supplied parent and gives typed references to six
 * child views: three image views, two text views and a ComposeView. inflate adds the layout's
 * views to parent and then binds parent, so parent also becomes the binding's root. bind resolves
 * the children in a fixed order and fails on the first one it cannot find.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class ViewPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView alphaFilterView;

  @NonNull
  public final TextView castOngoingTextView;

  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final AppCompatImageView playCastImagebutton;

  @NonNull
  public final TextView playOnDeviceTextView;

  @NonNull
  public final AppCompatImageView playerPreviewImageview;

  private ViewPlayerBinding(@NonNull View rootView, @NonNull AppCompatImageView alphaFilterView,
      @NonNull TextView castOngoingTextView, @NonNull ComposeView composeContainer,
      @NonNull AppCompatImageView playCastImagebutton, @NonNull TextView playOnDeviceTextView,
      @NonNull AppCompatImageView playerPreviewImageview) {
    this.rootView = rootView;
    this.alphaFilterView = alphaFilterView;
    this.castOngoingTextView = castOngoingTextView;
    this.composeContainer = composeContainer;
    this.playCastImagebutton = playCastImagebutton;
    this.playOnDeviceTextView = playOnDeviceTextView;
    this.playerPreviewImageview = playerPreviewImageview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the inflated views are placed into it, and parent then serves
    // as the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is not needed, since bind works from parent.
    inflater.inflate(R.layout.view_player, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id always holds the last id looked up, so after a break it names the view that was missing.
    missingId: {
      id = R.id.alphaFilterView;
      AppCompatImageView alphaFilterView = ViewBindings.findChildViewById(rootView, id);
      if (alphaFilterView == null) {
        break missingId;
      }

      id = R.id.castOngoingTextView;
      TextView castOngoingTextView = ViewBindings.findChildViewById(rootView, id);
      if (castOngoingTextView == null) {
        break missingId;
      }

      id = R.id.composeContainer;
      ComposeView composeContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      id = R.id.playCastImagebutton;
      AppCompatImageView playCastImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (playCastImagebutton == null) {
        break missingId;
      }

      id = R.id.playOnDeviceTextView;
      TextView playOnDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (playOnDeviceTextView == null) {
        break missingId;
      }

      id = R.id.playerPreviewImageview;
      AppCompatImageView playerPreviewImageview = ViewBindings.findChildViewById(rootView, id);
      if (playerPreviewImageview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView is stored as the plain View it was
      // given, with no cast.
      return new ViewPlayerBinding(rootView, alphaFilterView, castOngoingTextView, composeContainer,
          playCastImagebutton, playOnDeviceTextView, playerPreviewImageview);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if only
    // playCastImagebutton is absent, the first three lookups pass, id holds
    // R.id.playCastImagebutton, and the message ends with id/playCastImagebutton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
