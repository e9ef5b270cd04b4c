/*
 * Wraps an inflated categories-tab layout whose root is a ViewFlipper, and keeps typed references
 * to its error block and nested horizontal recycler so callers do not repeat lookups. inflate
 * builds the view tree and hands it to bind. bind resolves each required child in a fixed order
 * and throws on the first one that is absent. getRoot returns the flipper for a fragment to
 * display.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

import fr.telrobex.yatta.presentation.view.common.views.YattaNestedHorizontalRecyclerView;

public final class FragmentCategoriesTabBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  /**
   * Holds a nested binding built from the included error view, so that view's own children are
   * reached through this field instead of being looked up again.
   */
  @NonNull
  public final ViewErrorRetryBinding errorLayout;

  @NonNull
  public final YattaNestedHorizontalRecyclerView recyclerviewCategoriespage;

  @NonNull
  public final ViewFlipper viewFlipperCategoriesTab;

  private FragmentCategoriesTabBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewErrorRetryBinding errorLayout,
      @NonNull YattaNestedHorizontalRecyclerView recyclerviewCategoriespage,
      @NonNull ViewFlipper viewFlipperCategoriesTab) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerviewCategoriespage = recyclerviewCategoriespage;
    this.viewFlipperCategoriesTab = viewFlipperCategoriesTab;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params. It also makes inflate
    // return this layout's root rather than the parent, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_categories_tab, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesTabBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it holds the id of the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ViewErrorRetryBinding binding_errorLayout = ViewErrorRetryBinding.bind(errorLayout);

      id = R.id.recyclerview_categoriespage;
      YattaNestedHorizontalRecyclerView recyclerviewCategoriespage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCategoriespage == null) {
        break missingId;
      }

      // The root view is itself the flipper
      ViewFlipper viewFlipperCategoriesTab = (ViewFlipper) rootView;

      // rootView is passed twice, as root and as flipper, so both fields refer to one object. A
      // root that is not a ViewFlipper fails with ClassCastException at the cast above, but only
      // after both child lookups have succeeded.
      return new FragmentCategoriesTabBinding((ViewFlipper) rootView, binding_errorLayout,
          recyclerviewCategoriespage, viewFlipperCategoriesTab);
    }
    // For example, if errorLayout is found but recyclerview_categoriespage is not, id still holds
    // R.id.recyclerview_categoriespage, and the message ends with its full resource name in the
    // form <package>:id/recyclerview_categoriespage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
