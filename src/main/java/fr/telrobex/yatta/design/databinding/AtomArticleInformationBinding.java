/*
 * Places the atom_article_information layout into a required parent and exposes its
 * publication-date and title text views. inflate attaches the layout to parent and binds parent
 * itself, so getRoot returns the caller's parent, not a new view. bind looks up the two children
 * in order and throws if either is absent.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class AtomArticleInformationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView articlePublicationDate;

  @NonNull
  public final TextView articleTitle;

  private AtomArticleInformationBinding(@NonNull View rootView,
      @NonNull TextView articlePublicationDate, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articlePublicationDate = articlePublicationDate;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomArticleInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why bind receives parent rather than
    // the inflated result.
    inflater.inflate(R.layout.atom_article_information, parent);
    return bind(parent);
  }

  @NonNull
  public static AtomArticleInformationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Because id is set before each lookup, a missing articleTitle after a found
    // articlePublicationDate leaves id at R.id.articleTitle for the error message below.
    missingId: {
      id = R.id.articlePublicationDate;
      TextView articlePublicationDate = ViewBindings.findChildViewById(rootView, id);
      if (articlePublicationDate == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      return new AtomArticleInformationBinding(rootView, articlePublicationDate, articleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
