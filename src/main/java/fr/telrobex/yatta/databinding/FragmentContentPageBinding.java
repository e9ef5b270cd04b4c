/*
 * Binds the content-page layout, rooted at a LinearLayout, to a nested error binding, a
 * RecyclerView, a nested toolbar binding and a ViewFlipper found as a child. Either inflate
 * overload builds the tree and passes it to bind. bind checks four children in order and throws
 * NullPointerException naming the first missing one.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class FragmentContentPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewErrorRetryBinding errorViewLayout;

  @NonNull
  public final RecyclerView recyclerviewContent;

  /**
   * Nested binding built from the included toolbar view, so the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding toolbarContent;

  /**
   * A child of the LinearLayout root, located by id; unlike the tab bindings, the flipper is not
   * the root here.
   */
  @NonNull
  public final ViewFlipper viewFlipperContent;

  private FragmentContentPageBinding(@NonNull LinearLayout rootView,
      @NonNull ViewErrorRetryBinding errorViewLayout,
      @NonNull RecyclerView recyclerviewContent, @NonNull ToolbarBinding toolbarContent,
      @NonNull ViewFlipper viewFlipperContent) {
    this.rootView = rootView;
    this.errorViewLayout = errorViewLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.toolbarContent = toolbarContent;
    this.viewFlipperContent = viewFlipperContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; with a null parent the inflated root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than the parent, while a non-null
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_content_page, parent, false);
    // A null parent combined with attachToParent true fails at addView, so that pairing is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentPageBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, which is what the error path reports after
    // a break.
    int id;
    missingId: {
      id = R.id.errorViewLayout;
      View errorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorViewLayout == null) {
        break missingId;
      }
      ViewErrorRetryBinding binding_errorViewLayout = ViewErrorRetryBinding.bind(errorViewLayout);

      id = R.id.recyclerview_content;
      RecyclerView recyclerviewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewContent == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding only after it is confirmed non-null.
      ToolbarBinding binding_toolbarContent = ToolbarBinding.bind(toolbarContent);

      id = R.id.view_flipper_content;
      ViewFlipper viewFlipperContent = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperContent == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once all four children are found; a root of another
      // type throws ClassCastException.
      return new FragmentContentPageBinding((LinearLayout) rootView, binding_errorViewLayout,
          recyclerviewContent, binding_toolbarContent, viewFlipperContent);
    }
    // For example, if errorViewLayout and recyclerview_content exist but toolbar_content does not,
    // id is R.id.toolbar_content. The message names <package>:id/toolbar_content, and
    // view_flipper_content is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
