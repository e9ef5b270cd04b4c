/*
 * Binds the views of the molecule_horizontal_article_card layout to typed final fields, using the
 * container that receives the layout as the binding's root. inflate adds the layout's views
 * straight into the given parent and then calls bind on that parent. As a result every field is a
 * descendant of the caller's container, and getRoot returns that same container. bind looks up the
 * six required children in a fixed order and throws, naming the first missing id, before any
 * binding is built.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ArticleInformation;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeHorizontalArticleCardBinding implements ViewBinding {
  /**
   * Holds the view bind was called with; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ArticleInformation articleInformation;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final LabelStamp labelStamp;

  @NonNull
  public final ConstraintLayout parentCardView;

  private MoleculeHorizontalArticleCardBinding(@NonNull View rootView,
      @NonNull ArticleInformation articleInformation,
      @NonNull ThumbnailBackgroundViewMobile backgroundImage, @NonNull CardView cardView,
      @NonNull Guideline guidelineCenter, @NonNull LabelStamp labelStamp,
      @NonNull ConstraintLayout parentCardView) {
    this.rootView = rootView;
    this.articleInformation = articleInformation;
    this.backgroundImage = backgroundImage;
    this.cardView = cardView;
    this.guidelineCenter = guidelineCenter;
    this.labelStamp = labelStamp;
    this.parentCardView = parentCardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeHorizontalArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required: the layout's views are added straight into it, and it then serves as the
    // root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent and the parent's other children stay in place.
    inflater.inflate(R.layout.molecule_horizontal_article_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeHorizontalArticleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.articleInformation;
      // findChildViewById searches only below rootView, and its generic result is cast to the
      // declared type at this assignment, so a view with this id but another class fails with
      // ClassCastException.
      ArticleInformation articleInformation = ViewBindings.findChildViewById(rootView, id);
      if (articleInformation == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ThumbnailBackgroundViewMobile backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      // A Guideline is a View in the hierarchy, so the layout must keep it for bind to succeed.
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.labelStamp;
      LabelStamp labelStamp = ViewBindings.findChildViewById(rootView, id);
      if (labelStamp == null) {
        break missingId;
      }

      id = R.id.parentCardView;
      ConstraintLayout parentCardView = ViewBindings.findChildViewById(rootView, id);
      if (parentCardView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new MoleculeHorizontalArticleCardBinding(rootView, articleInformation,
          backgroundImage, cardView, guidelineCenter, labelStamp, parentCardView);
    }
    // Example: if articleInformation and backgroundImage are found but cardView is not, id holds
    // R.id.cardView and the exception names that entry; the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
