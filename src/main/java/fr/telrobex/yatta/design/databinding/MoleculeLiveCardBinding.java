/*
 * Binds the views of the molecule_live_card layout to seven typed final fields, with the caller's
 * container as the binding's root. inflate adds the layout's views into the given parent and then
 * calls bind on that parent, so getRoot returns the container the caller supplied. bind looks up
 * each required child in turn and builds the binding only when all are found. Otherwise it throws
 * with the resource name of the first missing id.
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

public final class MoleculeLiveCardBinding implements ViewBinding {
  /**
   * Holds the view given to bind; after inflate this is the caller's parent, not a view created
   * from the layout.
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
  public final TextView titleTextView;

  @NonNull
  public final VideoProgressBar videoProgressBar;

  /**
   * Only bind calls this, once every lookup has succeeded, so each field of a built binding is
   * non-null.
   */
  private MoleculeLiveCardBinding(@NonNull View rootView, @NonNull ChannelLogo channelLogo,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull ImageView eventImageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull VideoProgressBar videoProgressBar) {
    this.rootView = rootView;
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
  public static MoleculeLiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because it receives the layout's views and then serves as the root for
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the views, which then sit next to
    // any children parent already has.
    inflater.inflate(R.layout.molecule_live_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeLiveCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is updated before each lookup, so breaking out leaves it on the view that
    // was not found.
    missingId: {
      id = R.id.channelLogo;
      // findChildViewById searches only below rootView, and its generic result is cast at this
      // assignment, so a view with this id of another class throws ClassCastException.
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

      // Reached only when all seven lookups found a view, so the @NonNull promises on the fields
      // hold.
      return new MoleculeLiveCardBinding(rootView, channelLogo, dateEnd, dateStart, eventImageView,
          subtitleTextView, titleTextView, videoProgressBar);
    }
    // Example: if channelLogo, dateEnd and dateStart are found but eventImageView is not, id holds
    // R.id.eventImageView and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
