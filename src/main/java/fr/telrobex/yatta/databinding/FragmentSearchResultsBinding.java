/*
 * Binds the fragment_search_results layout, whose ConstraintLayout root holds an app bar, a search
 * view, a toolbar, an up-arrow image and a text view for empty results. inflate creates the tree
 * and calls bind, which looks up the five children in a fixed order and gives up at the first one
 * absent. Every field is non-null once an instance exists, since the constructor is private and
 * bind only reaches it after all lookups succeed.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fr.telrobex.yatta.R;

public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout fragmentSearchAppbarlayout;

  @NonNull
  public final SearchView fragmentSearchSearchview;

  @NonNull
  public final TextView textviewEmptysearch;

  /**
   * Found by its ID under the root, unlike ToolbarBinding, where the toolbar is the root itself.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView upArrowImageView;

  private FragmentSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout fragmentSearchAppbarlayout,
      @NonNull SearchView fragmentSearchSearchview, @NonNull TextView textviewEmptysearch,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView upArrowImageView) {
    this.rootView = rootView;
    this.fragmentSearchAppbarlayout = fragmentSearchAppbarlayout;
    this.fragmentSearchSearchview = fragmentSearchSearchview;
    this.textviewEmptysearch = textviewEmptysearch;
    this.toolbar = toolbar;
    this.upArrowImageView = upArrowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is attached only when attachToParent asks
    // for it.
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is updated before each one, so a layout missing both
    // toolbar and upArrowImageView reports toolbar, the first one absent.
    missingId: {
      id = R.id.fragment_search_appbarlayout;
      AppBarLayout fragmentSearchAppbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchAppbarlayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_searchview;
      SearchView fragmentSearchSearchview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSearchview == null) {
        break missingId;
      }

      id = R.id.textview_emptysearch;
      TextView textviewEmptysearch = ViewBindings.findChildViewById(rootView, id);
      if (textviewEmptysearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upArrowImageView;
      AppCompatImageView upArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (upArrowImageView == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout.
      return new FragmentSearchResultsBinding((ConstraintLayout) rootView,
          fragmentSearchAppbarlayout, fragmentSearchSearchview, textviewEmptysearch, toolbar,
          upArrowImageView);
    }
    // getResourceName gives the entry in package:type/entry form for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
