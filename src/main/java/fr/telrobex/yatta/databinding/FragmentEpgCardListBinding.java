/*
 * Binds the EPG card-list layout, rooted at a ViewFlipper, to its RecyclerView and, when the
 * inflated tree contains one, a nested error binding. inflate builds the tree and calls bind. bind
 * requires only the recycler. An absent error view leaves errorLayout null instead of throwing, so
 * callers must null-check it before use.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class FragmentEpgCardListBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final RecyclerView epgRecyclerView;

  /**
   * Null whenever bind found no view with id errorLayout; dereferencing it without a check can
   * throw.
   */
  @Nullable
  public final ViewErrorRetryEpgBinding errorLayout;

  @NonNull
  public final ViewFlipper viewFlipperEpg;

  private FragmentEpgCardListBinding(@NonNull ViewFlipper rootView,
      @NonNull RecyclerView epgRecyclerView, @Nullable ViewErrorRetryEpgBinding errorLayout,
      @NonNull ViewFlipper viewFlipperEpg) {
    this.rootView = rootView;
    this.epgRecyclerView = epgRecyclerView;
    this.errorLayout = errorLayout;
    this.viewFlipperEpg = viewFlipperEpg;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns this layout's root instead of the parent, and attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_epg_card_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgCardListBinding bind(@NonNull View rootView) {
    // Only the epgRecyclerView check can break out of the block, so when the error path runs, id
    // always names that recycler.
    int id;
    missingId: {
      id = R.id.epgRecyclerView;
      RecyclerView epgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView == null) {
        break missingId;
      }

      // The error layout is optional
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      ViewErrorRetryEpgBinding binding_errorLayout;
      // The found view is wrapped in a nested binding. No break follows, so a missing error view
      // never causes an exception.
      if (errorLayout != null) {
        binding_errorLayout = ViewErrorRetryEpgBinding.bind(errorLayout);
      } else {
        binding_errorLayout = null;
      }

      // The root view is itself the flipper
      ViewFlipper viewFlipperEpg = (ViewFlipper) rootView;

      // The ViewFlipper cast applies to the root, which also serves as viewFlipperEpg. A root of
      // another type fails with ClassCastException.
      return new FragmentEpgCardListBinding((ViewFlipper) rootView, epgRecyclerView,
          binding_errorLayout, viewFlipperEpg);
    }
    // If the layout has no epgRecyclerView, id is R.id.epgRecyclerView here, and the message ends
    // with <package>:id/epgRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
