/*
 * Wraps the activity_player layout so callers reach its FrameLayout root and its TvFtvPlayerView
 * through fields instead of repeated lookups. Both inflate overloads end in bind, which looks up
 * the player child and either builds the binding or throws with the missing ID.
 */
package fr.telrobex.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.androidtv.R;
import fr.telrobex.player.tv.TvFtvPlayerView;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TvFtvPlayerView player;

  public ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull TvFtvPlayerView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // parameters; the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break only when a lookup fails; id still holds the ID being looked up,
    // so the message names that view.
    missingId: {
      id = R.id.player;
      TvFtvPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((FrameLayout) rootView, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
