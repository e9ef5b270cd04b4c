/*
 * Binds the views of the fragment_my_space_tab layout: a ViewFlipper root holding an error-retry
 * layout, a not-logged-in view, a nested horizontal recycler and a nested scroll view. inflate
 * creates the tree and delegates to bind, which checks each required child in a fixed order and
 * throws at the first one missing. The error layout is passed on to ViewErrorRetryBinding.bind, so
 * its own children are checked as part of this bind. The root ViewFlipper appears twice, as
 * rootView and as viewFlipperMySpaceTab.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.presentation.view.common.views.YattaNestedHorizontalRecyclerView;
import fr.telrobex.yatta.presentation.view.views.account.MySpaceNotLoggedInView;

public final class FragmentMySpaceTabBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewErrorRetryBinding errorLayout;

  @NonNull
  public final MySpaceNotLoggedInView mySpaceNotLoggedInView;

  @NonNull
  public final YattaNestedHorizontalRecyclerView recyclerviewMyAccountTab;

  @NonNull
  public final NestedScrollView sectionNestedScrollView;

  @NonNull
  public final ViewFlipper viewFlipperMySpaceTab;

  private FragmentMySpaceTabBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewErrorRetryBinding errorLayout,
      @NonNull MySpaceNotLoggedInView mySpaceNotLoggedInView,
      @NonNull YattaNestedHorizontalRecyclerView recyclerviewMyAccountTab,
      @NonNull NestedScrollView sectionNestedScrollView, @NonNull ViewFlipper viewFlipperMySpaceTab) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.mySpaceNotLoggedInView = mySpaceNotLoggedInView;
    this.recyclerviewMyAccountTab = recyclerviewMyAccountTab;
    this.sectionNestedScrollView = sectionNestedScrollView;
    this.viewFlipperMySpaceTab = viewFlipperMySpaceTab;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySpaceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with the parent's layout params but left detached; it is only added when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_space_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySpaceTabBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so the message after the block names the view that caused
    // the break; for example, a missing recyclerview_my_account_tab reports that name.
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // If a child inside the error layout is missing, ViewErrorRetryBinding.bind throws with that
      // child's ID before any later lookup here runs.
      ViewErrorRetryBinding binding_errorLayout = ViewErrorRetryBinding.bind(errorLayout);

      id = R.id.my_space_not_logged_in_view;
      MySpaceNotLoggedInView mySpaceNotLoggedInView = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceNotLoggedInView == null) {
        break missingId;
      }

      id = R.id.recyclerview_my_account_tab;
      YattaNestedHorizontalRecyclerView recyclerviewMyAccountTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMyAccountTab == null) {
        break missingId;
      }

      id = R.id.sectionNestedScrollView;
      NestedScrollView sectionNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sectionNestedScrollView == null) {
        break missingId;
      }

      ViewFlipper viewFlipperMySpaceTab = (ViewFlipper) rootView;

      return new FragmentMySpaceTabBinding((ViewFlipper) rootView, binding_errorLayout,
          mySpaceNotLoggedInView, recyclerviewMyAccountTab, sectionNestedScrollView,
          viewFlipperMySpaceTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
