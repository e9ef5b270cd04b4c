/*
 * Gives typed access to the views of the channel content page, whose root is a SwipeRefreshLayout.
 * bind looks up each required child by id and either returns a binding holding all of them or
 * throws naming the first id that is missing. Callers are expected to call bind on an already
 * inflated root.
 */
package fr.telrobex.yatta.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.presentation.view.common.views.YattaNestedHorizontalRecyclerView;

/**
 * A view binding class for the channel content page layout.
 */
@SuppressWarnings("ALL")
public final class ChannelContentPageBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final YattaNestedHorizontalRecyclerView recyclerviewPage;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is the same object as rootView, stored again under the name used in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView synopsisTextView;

  private ChannelContentPageBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatImageView logoImageView,
      @NonNull YattaNestedHorizontalRecyclerView recyclerviewPage,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView synopsisTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.recyclerviewPage = recyclerviewPage;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.synopsisTextView = synopsisTextView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelContentPageBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // Each failed lookup breaks out of this labeled block. Execution then falls through to the
    // code that reports the id recorded last.
    missingId: {
      // id is set before each lookup, so a lookup that fails leaves the matching id in place for
      // the error message.
      id = R.id.logoImageView;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.recyclerview_page;
      YattaNestedHorizontalRecyclerView recyclerviewPage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it can never be the missing view.
      // The cast fails if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.synopsisTextView;
      TextView synopsisTextView = ViewBindings.findChildViewById(rootView, id);
      if (synopsisTextView == null) {
        break missingId;
      }

      // Reached only when all four child lookups found a view.
      return new ChannelContentPageBinding((SwipeRefreshLayout) rootView, logoImageView,
          recyclerviewPage, scrollView, swipeContainer, synopsisTextView);
    }
    // The numeric id is turned into its resource name, and a NullPointerException carries that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
