/*
 * Binds the tv_ftv_player_card_view_item layout and gives typed handles to its FrameLayout root, a
 * leanback ImageCardView, an icon, a TvFtvPlayerTextView label and an overlay view. Either inflate
 * overload inflates the layout unattached, adds the root to parent if asked, and passes it to
 * bind. bind looks up the four children in a fixed order, stops at the first one it cannot find
 * and throws a NullPointerException naming that resource.
 */
package fr.telrobex.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ImageCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.androidtv.R;
import fr.telrobex.player.tv.views.TvFtvPlayerTextView;

public final class TvFtvPlayerCardViewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because bind passes the cast root for both
   * constructor parameters.
   */
  @NonNull
  public final FrameLayout tvFtvPlayerCardRoot;

  @NonNull
  public final ImageCardView tvFtvPlayerCardView;

  @NonNull
  public final ImageView tvFtvPlayerCardViewIcon;

  @NonNull
  public final TvFtvPlayerTextView tvFtvPlayerCardViewLabel;

  @NonNull
  public final View tvFtvPlayerCardViewOverlay;

  public TvFtvPlayerCardViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tvFtvPlayerCardRoot, @NonNull ImageCardView tvFtvPlayerCardView,
      @NonNull ImageView tvFtvPlayerCardViewIcon,
      @NonNull TvFtvPlayerTextView tvFtvPlayerCardViewLabel, @NonNull View tvFtvPlayerCardViewOverlay) {
    this.rootView = rootView;
    this.tvFtvPlayerCardRoot = tvFtvPlayerCardRoot;
    this.tvFtvPlayerCardView = tvFtvPlayerCardView;
    this.tvFtvPlayerCardViewIcon = tvFtvPlayerCardViewIcon;
    this.tvFtvPlayerCardViewLabel = tvFtvPlayerCardViewLabel;
    this.tvFtvPlayerCardViewOverlay = tvFtvPlayerCardViewOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFtvPlayerCardViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFtvPlayerCardViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_ftv_player_card_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFtvPlayerCardViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup, so it is cast directly; a root that is not a FrameLayout throws
      // ClassCastException before any child is checked.
      FrameLayout tvFtvPlayerCardRoot = (FrameLayout) rootView;

      // The lookup order is card view, icon, label, overlay. If both the icon and the label were
      // missing, the exception would name only the icon, because id is reassigned just before each
      // search.
      id = R.id.tv_ftv_player_card_view;
      ImageCardView tvFtvPlayerCardView = ViewBindings.findChildViewById(rootView, id);
      if (tvFtvPlayerCardView == null) {
        break missingId;
      }

      id = R.id.tv_ftv_player_card_view_icon;
      ImageView tvFtvPlayerCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFtvPlayerCardViewIcon == null) {
        break missingId;
      }

      id = R.id.tv_ftv_player_card_view_label;
      TvFtvPlayerTextView tvFtvPlayerCardViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFtvPlayerCardViewLabel == null) {
        break missingId;
      }

      id = R.id.tv_ftv_player_card_view_overlay;
      View tvFtvPlayerCardViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvFtvPlayerCardViewOverlay == null) {
        break missingId;
      }

      return new TvFtvPlayerCardViewItemBinding((FrameLayout) rootView, tvFtvPlayerCardRoot,
          tvFtvPlayerCardView, tvFtvPlayerCardViewIcon, tvFtvPlayerCardViewLabel,
          tvFtvPlayerCardViewOverlay);
    }
    // This line is reached only through a break, so id is the view whose lookup returned null. For
    // example, it is tv_ftv_player_card_view_overlay when the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
