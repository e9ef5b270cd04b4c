/*
 * Binds the EPG recycler screen, whose root is a ViewFlipper holding a RecyclerView and an
 * included error layout. inflate builds and optionally attaches the view and then calls bind. bind
 * resolves both children and wraps the error layout in its own binding. If either child is missing
 * it throws with that child's resource name.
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

/**
 * A view binding class for the layout/event_epg_recycler_fragment.xml file.
 */
@SuppressWarnings("ALL")
public final class EventEpgRecyclerFragmentBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final RecyclerView epgRecyclerView;

  /**
   * A nested binding for the included error layout, built by ViewErrorRetryEpgBinding.bind.
   */
  @NonNull
  public final ViewErrorRetryEpgBinding errorLayout;

  @NonNull
  public final ViewFlipper viewFlipperEpg;

  private EventEpgRecyclerFragmentBinding(@NonNull ViewFlipper rootView,
      @NonNull RecyclerView epgRecyclerView, @NonNull ViewErrorRetryEpgBinding errorLayout,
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
  public static EventEpgRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching is decided by attachToParent. A null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.event_epg_recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks a required child.
    return bind(root);
  }

  @NonNull
  public static EventEpgRecyclerFragmentBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.epgRecyclerView;
      RecyclerView epgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (epgRecyclerView == null) {
        break missingId;
      }

      // The included layout is found as a plain View first, then wrapped, so a missing child
      // inside it is reported by the nested bind.
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ViewErrorRetryEpgBinding binding_errorLayout = ViewErrorRetryEpgBinding.bind(errorLayout);

      // The same object as the root. The cast fails if the root is not a ViewFlipper.
      ViewFlipper viewFlipperEpg = (ViewFlipper) rootView;

      return new EventEpgRecyclerFragmentBinding((ViewFlipper) rootView, epgRecyclerView,
          binding_errorLayout, viewFlipperEpg);
    }
    // id holds whichever of the two lookups failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
