/*
 * Inflates atom_event_button into a required parent and exposes its header text, logo image and
 * title text. The layout's views are attached to parent, and parent is then bound as the root, so
 * getRoot returns the caller's container. bind checks the three children in order and throws on
 * the first one absent.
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

public final class AtomEventButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView eventHeader;

  @NonNull
  public final ImageView eventLogo;

  @NonNull
  public final TextView eventTitle;

  private AtomEventButtonBinding(@NonNull View rootView, @NonNull TextView eventHeader,
      @NonNull ImageView eventLogo, @NonNull TextView eventTitle) {
    this.rootView = rootView;
    this.eventHeader = eventHeader;
    this.eventLogo = eventLogo;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomEventButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.atom_event_button, parent);
    return bind(parent);
  }

  @NonNull
  public static AtomEventButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The resource ids use underscores (event_header, event_logo, event_title) while the fields
      // use camel case, so renaming an id in the layout means changing these lookups too.
      id = R.id.event_header;
      TextView eventHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventHeader == null) {
        break missingId;
      }

      id = R.id.event_logo;
      ImageView eventLogo = ViewBindings.findChildViewById(rootView, id);
      if (eventLogo == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      return new AtomEventButtonBinding(rootView, eventHeader, eventLogo, eventTitle);
    }
    // For example, with the header and logo present but no title, id is R.id.event_title and the
    // message ends with id/event_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
