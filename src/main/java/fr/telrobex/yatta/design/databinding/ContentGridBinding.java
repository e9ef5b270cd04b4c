/*
 * Binds the content grid layout, whose root is a LinearLayout, to fields for its see-all button,
 * item RecyclerView, title and sponsored label. The one-argument inflate builds a detached
 * instance. The three-argument form inflates against the optional parent, attaches the root by
 * hand if asked, and binds the new root. bind resolves each child in order and aborts on the first
 * absent one with an exception carrying its resource name.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.Button;
import fr.telrobex.yatta.design.atom.LabelStamp;

public final class ContentGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contentGridButtonSeeAll;

  @NonNull
  public final RecyclerView contentGridContainer;

  @NonNull
  public final TextView contentGridTitle;

  @NonNull
  public final LabelStamp labelSponsored;

  private ContentGridBinding(@NonNull LinearLayout rootView,
      @NonNull Button contentGridButtonSeeAll, @NonNull RecyclerView contentGridContainer,
      @NonNull TextView contentGridTitle, @NonNull LabelStamp labelSponsored) {
    this.rootView = rootView;
    this.contentGridButtonSeeAll = contentGridButtonSeeAll;
    this.contentGridContainer = contentGridContainer;
    this.contentGridTitle = contentGridTitle;
    this.labelSponsored = labelSponsored;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent, while a
    // non-null parent still supplies layout parameters. Attachment happens on the next line when
    // requested.
    View root = inflater.inflate(R.layout.content_grid, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_grid_button_see_all;
      Button contentGridButtonSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (contentGridButtonSeeAll == null) {
        break missingId;
      }

      id = R.id.content_grid_container;
      RecyclerView contentGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentGridContainer == null) {
        break missingId;
      }

      id = R.id.content_grid_title;
      TextView contentGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentGridTitle == null) {
        break missingId;
      }

      id = R.id.labelSponsored;
      LabelStamp labelSponsored = ViewBindings.findChildViewById(rootView, id);
      if (labelSponsored == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so bind only accepts
      // this layout's root type.
      return new ContentGridBinding((LinearLayout) rootView, contentGridButtonSeeAll,
          contentGridContainer, contentGridTitle, labelSponsored);
    }
    // getResourceName gives the package-qualified name. For example, a failure at the
    // labelSponsored lookup reports that id entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
