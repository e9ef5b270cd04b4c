/*
 * Gives typed access to the view_holder_live layout, whose root view is itself a LiveCard. Both
 * inflate overloads end in bind, and bind can also wrap a view the caller already holds.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.design.molecule.LiveCard;

public final class ViewHolderLiveBinding implements ViewBinding {
  @NonNull
  private final LiveCard rootView;

  @NonNull
  public final LiveCard liveCard;

  private ViewHolderLiveBinding(@NonNull LiveCard rootView, @NonNull LiveCard liveCard) {
    this.rootView = rootView;
    this.liveCard = liveCard;
  }

  @Override
  @NonNull
  public LiveCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here, with attaching off. When attachToParent is
    // true, the addView below does the attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_holder_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderLiveBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The card is the root, so liveCard and rootView end up as the same object; a root of any
    // other type throws ClassCastException here.
    LiveCard liveCard = (LiveCard) rootView;

    return new ViewHolderLiveBinding((LiveCard) rootView, liveCard);
  }
}
