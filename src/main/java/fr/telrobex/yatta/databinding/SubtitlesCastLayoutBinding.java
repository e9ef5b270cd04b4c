/*
 * Binds the cast subtitle and audio panel: two RecyclerViews with their titles and a close icon
 * inside a ConstraintLayout root. inflate creates the tree unattached, adds it to parent only when
 * asked, and passes the layout root to bind. bind resolves each child by ID in field order and
 * throws NullPointerException naming the first ID not found. subtitleContainer is the root itself,
 * so the root must be a ConstraintLayout.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class SubtitlesCastLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView audioRecyclerView;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ImageView castSubtitleCloseImageView;

  /**
   * Same object as the root; bind fills it by a cast, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout subtitleContainer;

  @NonNull
  public final RecyclerView subtitlesRecyclerView;

  @NonNull
  public final TextView subtitlesTitle;

  private SubtitlesCastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView audioRecyclerView, @NonNull TextView audioTitle,
      @NonNull ImageView castSubtitleCloseImageView, @NonNull ConstraintLayout subtitleContainer,
      @NonNull RecyclerView subtitlesRecyclerView, @NonNull TextView subtitlesTitle) {
    this.rootView = rootView;
    this.audioRecyclerView = audioRecyclerView;
    this.audioTitle = audioTitle;
    this.castSubtitleCloseImageView = castSubtitleCloseImageView;
    this.subtitleContainer = subtitleContainer;
    this.subtitlesRecyclerView = subtitlesRecyclerView;
    this.subtitlesTitle = subtitlesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitlesCastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitlesCastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the layout's root; with true, the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.subtitles_cast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitlesCastLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup failed, and the error message reports that
    // ID.
    int id;
    missingId: {
      id = R.id.audioRecyclerView;
      RecyclerView audioRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioRecyclerView == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.castSubtitleCloseImageView;
      ImageView castSubtitleCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (castSubtitleCloseImageView == null) {
        break missingId;
      }

      // The cast runs only after the first three lookups pass, so a wrong root type shows up as
      // ClassCastException rather than as a missing-ID error.
      ConstraintLayout subtitleContainer = (ConstraintLayout) rootView;

      id = R.id.subtitlesRecyclerView;
      RecyclerView subtitlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitles_title;
      TextView subtitlesTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesTitle == null) {
        break missingId;
      }

      return new SubtitlesCastLayoutBinding((ConstraintLayout) rootView, audioRecyclerView,
          audioTitle, castSubtitleCloseImageView, subtitleContainer, subtitlesRecyclerView,
          subtitlesTitle);
    }
    // Example: if subtitlesRecyclerView is absent, id equals R.id.subtitlesRecyclerView here and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
