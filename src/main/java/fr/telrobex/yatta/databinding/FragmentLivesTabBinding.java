/*
 * Binds the lives-tab layout, rooted at a ViewFlipper, to two nested bindings, one for its content
 * block and one for its error block. inflate builds the tree and hands it to bind. bind requires
 * both included views, in that order, and throws NullPointerException naming the first one
 * missing. The root doubles as the flipper field, so flipping between the content and error
 * children changes what getRoot displays.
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

public final class FragmentLivesTabBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  /**
   * Nested binding created from the included content view; the views inside the content block are
   * reached through it.
   */
  @NonNull
  public final ContentLivesTabBinding contentLayout;

  @NonNull
  public final ViewErrorRetryBinding errorLayout;

  @NonNull
  public final ViewFlipper viewFlipperLivesTab;

  private FragmentLivesTabBinding(@NonNull ViewFlipper rootView,
      @NonNull ContentLivesTabBinding contentLayout, @NonNull ViewErrorRetryBinding errorLayout,
      @NonNull ViewFlipper viewFlipperLivesTab) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.viewFlipperLivesTab = viewFlipperLivesTab;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, while a non-null parent
    // supplies layout params; attachment follows explicitly.
    View root = inflater.inflate(R.layout.fragment_lives_tab, parent, false);
    // addView is called on parent directly, so parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivesTabBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error path can name whichever included view was
    // missing.
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      ContentLivesTabBinding binding_contentLayout = ContentLivesTabBinding.bind(contentLayout);

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ViewErrorRetryBinding binding_errorLayout = ViewErrorRetryBinding.bind(errorLayout);

      // The root view is itself the flipper
      ViewFlipper viewFlipperLivesTab = (ViewFlipper) rootView;

      // Both nested bindings exist before this point. rootView is cast to ViewFlipper and passed
      // twice, making rootView and viewFlipperLivesTab the same object.
      return new FragmentLivesTabBinding((ViewFlipper) rootView, binding_contentLayout,
          binding_errorLayout, viewFlipperLivesTab);
    }
    // For example, if contentLayout is present but errorLayout is absent, id is R.id.errorLayout,
    // and the message reads Missing required view with ID: <package>:id/errorLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
