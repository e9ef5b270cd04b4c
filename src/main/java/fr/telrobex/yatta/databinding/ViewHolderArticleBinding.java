/*
 * Binds a list item layout whose CardView root wraps a VerticalArticleCard. inflate builds it
 * unattached and adds it to parent only when asked. bind finds the card by ID and casts the root
 * to CardView, throwing with the card's resource name if the card is absent.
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
import fr.telrobex.yatta.design.molecule.meta.VerticalArticleCard;

public final class ViewHolderArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final VerticalArticleCard articleCard;

  private ViewHolderArticleBinding(@NonNull CardView rootView,
      @NonNull VerticalArticleCard articleCard) {
    this.rootView = rootView;
    this.articleCard = articleCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent LayoutParams are applied to the CardView root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the CardView the returned view, which is the view bind casts.
    View root = inflater.inflate(R.layout.view_holder_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleCard;
      VerticalArticleCard articleCard = ViewBindings.findChildViewById(rootView, id);
      if (articleCard == null) {
        break missingId;
      }

      // The cast happens only after the card is found, so a wrong root type throws
      // ClassCastException rather than the missing-ID error.
      return new ViewHolderArticleBinding((CardView) rootView, articleCard);
    }
    // Reached only when the lookup broke out, so id is R.id.articleCard and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
