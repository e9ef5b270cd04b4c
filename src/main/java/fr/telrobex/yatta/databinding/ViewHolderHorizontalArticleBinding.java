/*
 * Binds a CardView root that holds one HorizontalArticleCard. Both inflate overloads end in bind.
 * The one-argument form passes a null parent and does not attach, while the three-argument form
 * adds the root to parent when asked. bind searches the root for the card by ID and fails with the
 * card's resource name when it is missing.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.molecule.HorizontalArticleCard;

public final class ViewHolderHorizontalArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HorizontalArticleCard horizontalArticleCard;

  private ViewHolderHorizontalArticleBinding(@NonNull CardView rootView,
      @NonNull HorizontalArticleCard horizontalArticleCard) {
    this.rootView = rootView;
    this.horizontalArticleCard = horizontalArticleCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderHorizontalArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the CardView root get no LayoutParams from a parent
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderHorizontalArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_horizontal_article, parent, false);
    if (attachToParent) {
      // addView runs after inflation so the root, not the parent, is passed on to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderHorizontalArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontalArticleCard;
      HorizontalArticleCard horizontalArticleCard = ViewBindings.findChildViewById(rootView, id);
      if (horizontalArticleCard == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise the cast throws ClassCastException.
      return new ViewHolderHorizontalArticleBinding((CardView) rootView, horizontalArticleCard);
    }
    // id is still R.id.horizontalArticleCard here, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
