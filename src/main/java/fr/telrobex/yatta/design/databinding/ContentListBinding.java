/*
 * Wraps the content list layout, a LinearLayout holding a RecyclerView and a title TextView,
 * behind typed fields. inflate creates a fresh root and optionally adds it to the given parent.
 * bind then fails fast with the missing view's resource name if either child is absent.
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

public final class ContentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentListContainer;

  @NonNull
  public final TextView contentListTitle;

  private ContentListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentListContainer, @NonNull TextView contentListTitle) {
    this.rootView = rootView;
    this.contentListContainer = contentListContainer;
    this.contentListTitle = contentListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root comes back detached, and no parent layout
    // parameters are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is checked first, so when both children are absent the error names
      // content_list_container.
      id = R.id.content_list_container;
      RecyclerView contentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentListContainer == null) {
        break missingId;
      }

      id = R.id.content_list_title;
      TextView contentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentListTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ContentListBinding((LinearLayout) rootView, contentListContainer,
          contentListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
