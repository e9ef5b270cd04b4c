/*
 * Binds the article card layout, merged into a caller-supplied parent, to its article information
 * view, thumbnail background, stamp label and inner ConstraintLayout, plus three views that may be
 * absent. bind handles the two kinds differently. Required views update id and abort on null.
 * cardView, guidelineCenter and verticalCardContainer are fetched with their ids inline and stored
 * as null if not found. The resulting instance therefore exposes four fields that are never null
 * and three that callers must check.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.ArticleInformation;
import fr.telrobex.yatta.design.atom.LabelStamp;
import fr.telrobex.yatta.design.atom.RoundedMaskFrameLayout;
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile;

public final class MoleculeArticleCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ArticleInformation articleInformation;

  @NonNull
  public final ThumbnailBackgroundViewMobile backgroundImage;

  /**
   * Nullable: bind stores null when no cardView exists under this root.
   */
  @Nullable
  public final CardView cardView;

  @Nullable
  public final Guideline guidelineCenter;

  @NonNull
  public final LabelStamp labelStamp;

  @NonNull
  public final ConstraintLayout parentCardView;

  /**
   * Nullable like cardView, and taken from the vertical_card_container id.
   */
  @Nullable
  public final RoundedMaskFrameLayout verticalCardContainer;

  private MoleculeArticleCardBinding(@NonNull View rootView,
      @NonNull ArticleInformation articleInformation,
      @NonNull ThumbnailBackgroundViewMobile backgroundImage, @Nullable CardView cardView,
      @Nullable Guideline guidelineCenter, @NonNull LabelStamp labelStamp,
      @NonNull ConstraintLayout parentCardView,
      @Nullable RoundedMaskFrameLayout verticalCardContainer) {
    this.rootView = rootView;
    this.articleInformation = articleInformation;
    this.backgroundImage = backgroundImage;
    this.cardView = cardView;
    this.guidelineCenter = guidelineCenter;
    this.labelStamp = labelStamp;
    this.parentCardView = parentCardView;
    this.verticalCardContainer = verticalCardContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children join parent directly, so parent is the view bind searches and the one getRoot
    // later returns.
    inflater.inflate(R.layout.molecule_article_card, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeArticleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleInformation;
      ArticleInformation articleInformation = ViewBindings.findChildViewById(rootView, id);
      if (articleInformation == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ThumbnailBackgroundViewMobile backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // Optional lookups do not touch id, so a later failure still reports the required view, and
      // a missing cardView or guideline never throws.
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, R.id.guidelineCenter);
      id = R.id.labelStamp;
      LabelStamp labelStamp = ViewBindings.findChildViewById(rootView, id);
      if (labelStamp == null) {
        break missingId;
      }

      // parentCardView is a child found under rootView, distinct from the root that getRoot
      // returns.
      id = R.id.parentCardView;
      ConstraintLayout parentCardView = ViewBindings.findChildViewById(rootView, id);
      if (parentCardView == null) {
        break missingId;
      }

      // This is the last lookup and its result is not checked, so reaching the constructor depends
      // only on the four required views.
      RoundedMaskFrameLayout verticalCardContainer = ViewBindings.findChildViewById(rootView, R.id.vertical_card_container);

      return new MoleculeArticleCardBinding(rootView, articleInformation, backgroundImage,
          cardView, guidelineCenter, labelStamp, parentCardView, verticalCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
