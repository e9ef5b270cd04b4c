/*
 * Inflates atom_video_information_horizontal into a required parent and exposes five child views:
 * title, subtitle, stream date, stream time and a separator. inflate attaches the views to parent
 * and binds parent, so parent becomes the root. bind finds the children in a fixed order (date,
 * separator, time, subtitle, title) and stops at the first missing one.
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

public final class AtomVideoInformationHorizontalBinding implements ViewBinding {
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

  private AtomVideoInformationHorizontalBinding(@NonNull View rootView,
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
  public static AtomVideoInformationHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent cannot be null, since the views are attached to it and it is then used as the root
    // for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.atom_video_information_horizontal, parent);
    return bind(parent);
  }

  @NonNull
  public static AtomVideoInformationHorizontalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.videoStreamDate;
      TextView videoStreamDate = ViewBindings.findChildViewById(rootView, id);
      if (videoStreamDate == null) {
        break missingId;
      }

      id = R.id.videoStreamSeparator;
      // The separator is kept as a plain View, so any view type with this id satisfies the lookup.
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

      // The title is checked last, so it is named in the error only when the four earlier views
      // were all found.
      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // rootView is stored uncast as a View; nothing about the root's type is checked.
      return new AtomVideoInformationHorizontalBinding(rootView, videoStreamDate,
          videoStreamSeparator, videoStreamTime, videoSubTitle, videoTitle);
    }
    // Example: with the date found but no separator, id still holds R.id.videoStreamSeparator from
    // the assignment before the failed lookup, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
