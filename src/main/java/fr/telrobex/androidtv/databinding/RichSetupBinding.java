/*
 * Binds the rich_setup layout and exposes its LinearLayout root and its channel_info and
 * progress_textview TextViews as final fields. Inflation goes through bind, which looks up the two
 * children in order and throws a NullPointerException naming the first one it cannot find, so a
 * binding returned by bind holds no null view.
 */
package fr.telrobex.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.androidtv.R;

public final class RichSetupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView channelInfo;

  @NonNull
  public final TextView progressTextview;

  public RichSetupBinding(@NonNull LinearLayout rootView, @NonNull TextView channelInfo,
      @NonNull TextView progressTextview) {
    this.rootView = rootView;
    this.channelInfo = channelInfo;
    this.progressTextview = progressTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated unattached and added afterwards, the root joins parent at
    // most once, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.rich_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_info;
      TextView channelInfo = ViewBindings.findChildViewById(rootView, id);
      if (channelInfo == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break getResourceName reports this second
      // view rather than channel_info.
      id = R.id.progress_textview;
      TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RichSetupBinding((LinearLayout) rootView, channelInfo, progressTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
