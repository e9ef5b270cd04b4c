/*
 * Binds the lives tab layout, whose root is a SwipeRefreshLayout containing a single
 * AutofitRecyclerView. bind finds the recycler view by id and throws, naming the missing id, if it
 * is absent.
 */
package fr.telrobex.yatta.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.presentation.view.common.AutofitRecyclerView;

/**
 * A view binding class for the lives tab content layout.
 */
@SuppressWarnings("ALL")
public final class ContentLivesTabBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AutofitRecyclerView recyclerviewLivesTab;

  /**
   * The same object as the root, exposed under the layout's name for the refresh container.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainerInLiveTab;

  private ContentLivesTabBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AutofitRecyclerView recyclerviewLivesTab,
      @NonNull SwipeRefreshLayout swipeContainerInLiveTab) {
    this.rootView = rootView;
    this.recyclerviewLivesTab = recyclerviewLivesTab;
    this.swipeContainerInLiveTab = swipeContainerInLiveTab;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLivesTabBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // A failed lookup breaks out of this block to the error code that follows it.
    missingId: {
      id = R.id.recyclerview_lives_tab;
      AutofitRecyclerView recyclerviewLivesTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLivesTab == null) {
        break missingId;
      }

      // Cast from the root instead of looked up, so the only way bind can fail is when the
      // recycler view is absent.
      SwipeRefreshLayout swipeContainerInLiveTab = (SwipeRefreshLayout) rootView;

      return new ContentLivesTabBinding((SwipeRefreshLayout) rootView, recyclerviewLivesTab,
          swipeContainerInLiveTab);
    }
    // id still holds the recycler view's id at this point, because that lookup is the only one
    // that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
