/*
 * Holds typed references to the five child views of the vertical video information layout, so
 * callers can set their contents without repeated lookups. inflate adds the layout's views
 * directly into a parent the caller supplies, then calls bind on that parent, so the parent itself
 * becomes the root. bind looks up each child in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. Otherwise it passes all five to the private
 * constructor, which is the only place instances are made.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class AtomVideoInformationVerticalBinding implements ViewBinding {
  /**
   * This is the parent the layout was inflated into when created through inflate, or whatever view
   * bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView videoStreamDate;

  @NonNull
  public final View videoStreamSeparator;

  @NonNull
  public final TextView videoStreamTime;

  @NonNull
  public final TextView videoSubTitle;

  @NonNull
  public final TextView videoTitle;

  private AtomVideoInformationVerticalBinding(@NonNull View rootView,
      @NonNull TextView videoStreamDate, @NonNull View videoStreamSeparator,
      @NonNull TextView videoStreamTime, @NonNull TextView videoSubTitle,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoStreamDate = videoStreamDate;
    this.videoStreamSeparator = videoStreamSeparator;
    this.videoStreamTime = videoStreamTime;
    this.videoSubTitle = videoSubTitle;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomVideoInformationVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for callers that ignore the annotation, so a null parent fails here under the
    // name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.atom_video_information_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static AtomVideoInformationVerticalBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that after a break the error names exactly the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.videoStreamDate;
      TextView videoStreamDate = ViewBindings.findChildViewById(rootView, id);
      if (videoStreamDate == null) {
        break missingId;
      }

      id = R.id.videoStreamSeparator;
      View videoStreamSeparator = ViewBindings.findChildViewById(rootView, id);
      if (videoStreamSeparator == null) {
        break missingId;
      }

      id = R.id.videoStreamTime;
      TextView videoStreamTime = ViewBindings.findChildViewById(rootView, id);
      if (videoStreamTime == null) {
        break missingId;
      }

      id = R.id.videoSubTitle;
      TextView videoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSubTitle == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      return new AtomVideoInformationVerticalBinding(rootView, videoStreamDate,
          videoStreamSeparator, videoStreamTime, videoSubTitle, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
