/*
 * Binds the meta icons layout, a LinearLayout holding article text views and several icon image
 * and text views, to typed fields. inflate creates a root that is either detached or attached to
 * the given parent, then calls bind. bind takes descriptionContainer directly from the root
 * instead of searching for it. It then looks up nine children in a fixed order, throwing with the
 * resource name of the first one absent. Both rootView and descriptionContainer end up referring
 * to the same LinearLayout object.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class MetaLayoutIconsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child: bind assigns the root LinearLayout here, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView metaArticleReadingTimeTextView;

  @NonNull
  public final TextView metaArticleSubTagTextView;

  @NonNull
  public final TextView metaArticleTextView;

  @NonNull
  public final AppCompatImageView metaIconAudioDescriptionImageView;

  @NonNull
  public final AppCompatImageView metaIconCsaImageView;

  @NonNull
  public final TextView metaIconCsaTextView;

  /**
   * The field name matches the spelling of the id bind looks up for it,
   * meta_icon_sposored_textview.
   */
  @NonNull
  public final TextView metaIconSposoredTextview;

  @NonNull
  public final AppCompatImageView metaIconSubtitleImageView;

  @NonNull
  public final TextView metaIconVoVostTextView;

  private MetaLayoutIconsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionContainer,
      @NonNull TextView metaArticleReadingTimeTextView,
      @NonNull TextView metaArticleSubTagTextView, @NonNull TextView metaArticleTextView,
      @NonNull AppCompatImageView metaIconAudioDescriptionImageView,
      @NonNull AppCompatImageView metaIconCsaImageView, @NonNull TextView metaIconCsaTextView,
      @NonNull TextView metaIconSposoredTextview,
      @NonNull AppCompatImageView metaIconSubtitleImageView,
      @NonNull TextView metaIconVoVostTextView) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.metaArticleReadingTimeTextView = metaArticleReadingTimeTextView;
    this.metaArticleSubTagTextView = metaArticleSubTagTextView;
    this.metaArticleTextView = metaArticleTextView;
    this.metaIconAudioDescriptionImageView = metaIconAudioDescriptionImageView;
    this.metaIconCsaImageView = metaIconCsaImageView;
    this.metaIconCsaTextView = metaIconCsaTextView;
    this.metaIconSposoredTextview = metaIconSposoredTextview;
    this.metaIconSubtitleImageView = metaIconSubtitleImageView;
    this.metaIconVoVostTextView = metaIconVoVostTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaLayoutIconsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaLayoutIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated LinearLayout itself, and a
    // non-null parent only contributes layout parameters here.
    View root = inflater.inflate(R.layout.meta_layout_icons, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaLayoutIconsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child exists. The container is the root itself and is not
      // found through findChildViewById, which searches only below rootView.
      LinearLayout meta_layout_container = (LinearLayout) rootView;
      id = R.id.meta_article_reading_time_textView;
      TextView metaArticleReadingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaArticleReadingTimeTextView == null) {
        break missingId;
      }

      id = R.id.meta_article_sub_tag_textView;
      TextView metaArticleSubTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaArticleSubTagTextView == null) {
        break missingId;
      }

      id = R.id.meta_article_textView;
      TextView metaArticleTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaArticleTextView == null) {
        break missingId;
      }

      // Lookup order decides the reported id: if both the audio description and csa image views
      // are missing, the error names meta_icon_audio_description_imageView.
      id = R.id.meta_icon_audio_description_imageView;
      AppCompatImageView metaIconAudioDescriptionImageView = ViewBindings.findChildViewById(rootView, id);
      if (metaIconAudioDescriptionImageView == null) {
        break missingId;
      }

      id = R.id.meta_icon_csa_imageView;
      AppCompatImageView metaIconCsaImageView = ViewBindings.findChildViewById(rootView, id);
      if (metaIconCsaImageView == null) {
        break missingId;
      }

      id = R.id.meta_icon_csa_textView;
      TextView metaIconCsaTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaIconCsaTextView == null) {
        break missingId;
      }

      id = R.id.meta_icon_sposored_textview;
      TextView metaIconSposoredTextview = ViewBindings.findChildViewById(rootView, id);
      if (metaIconSposoredTextview == null) {
        break missingId;
      }

      id = R.id.meta_icon_subtitle_imageView;
      AppCompatImageView metaIconSubtitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (metaIconSubtitleImageView == null) {
        break missingId;
      }

      id = R.id.meta_icon_vo_vost_textView;
      TextView metaIconVoVostTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaIconVoVostTextView == null) {
        break missingId;
      }

      // rootView and meta_layout_container are passed as separate arguments but are the same
      // object, so they fill both rootView and descriptionContainer.
      return new MetaLayoutIconsBinding((LinearLayout) rootView, meta_layout_container,
          metaArticleReadingTimeTextView, metaArticleSubTagTextView, metaArticleTextView,
          metaIconAudioDescriptionImageView, metaIconCsaImageView, metaIconCsaTextView,
          metaIconSposoredTextview, metaIconSubtitleImageView, metaIconVoVostTextView);
    }
    // id still holds the value of the lookup that failed, because each assignment comes before its
    // null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
