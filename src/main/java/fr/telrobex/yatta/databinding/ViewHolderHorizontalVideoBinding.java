/*
 * Binds a CardView root around one HorizontalVideoCard, exposed as videoCard. inflate yields the
 * detached root and attaches it only if asked. bind looks the card up by ID under the root and
 * builds the binding, or throws NullPointerException naming the ID when the card is not found.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard;

public final class ViewHolderHorizontalVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HorizontalVideoCard videoCard;

  private ViewHolderHorizontalVideoBinding(@NonNull CardView rootView,
      @NonNull HorizontalVideoCard videoCard) {
    this.rootView = rootView;
    this.videoCard = videoCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_horizontal_video, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderHorizontalVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so the error path can name this ID.
      id = R.id.videoCard;
      HorizontalVideoCard videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      return new ViewHolderHorizontalVideoBinding((CardView) rootView, videoCard);
    }
    // getResourceName gives the full resource name, so the message identifies the missing view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning a binding with a null field,
    // which keeps every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
