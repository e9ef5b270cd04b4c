/*
 * Binds the views of the molecule_live_card_tab layout to eight typed final fields, with the
 * caller's container as the binding's root. inflate adds the layout's views into the given parent
 * and passes that parent to bind, so getRoot returns the caller's own container. bind resolves
 * each required child by id, starting with tabTextView under R.id.a, and throws with the resource
 * name of the first id it cannot find. The binding is built only when every lookup succeeds.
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

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ChannelLogo;
import fr.telrobex.yatta.design.atom.VideoProgressBar;

public final class MoleculeLiveCardTabBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChannelLogo channelLogo;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView tabTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final VideoProgressBar videoProgressBar;

  /**
   * The parameter order puts tabTextView second, unlike the field order, but every value is
   * assigned by name, so only calls to this constructor must follow the parameter order.
   */
  private MoleculeLiveCardTabBinding(@NonNull View rootView, @NonNull TextView tabTextView,
      @NonNull ChannelLogo channelLogo, @NonNull TextView dateEnd, @NonNull TextView dateStart,
      @NonNull ImageView eventImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull VideoProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.tabTextView = tabTextView;
    this.channelLogo = channelLogo;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.eventImageView = eventImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeLiveCardTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required: it receives the layout's views and then becomes the root searched by
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the views, alongside any children
    // parent already has.
    inflater.inflate(R.layout.molecule_live_card_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeLiveCardTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tabTextView is looked up under R.id.a and checked first, so when it is absent that id is
      // the one reported, whatever else is missing.
      id = R.id.a;
      // findChildViewById searches only below rootView and is cast to TextView here, so a view of
      // another class under this id throws ClassCastException.
      TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      id = R.id.channelLogo;
      ChannelLogo channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.dateEnd;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.dateStart;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.eventImageView;
      ImageView eventImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      VideoProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with tabTextView second, not the
      // field declaration order.
      return new MoleculeLiveCardTabBinding(rootView, tabTextView, channelLogo, dateEnd, dateStart,
          eventImageView, subtitleTextView, titleTextView, videoProgressBar);
    }
    // Example: if tabTextView and channelLogo are found but dateEnd is not, id holds R.id.dateEnd,
    // the message names that entry, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
