/*
 * Gives typed access to the error image and the Lottie animation inside the download button
 * layout. inflate merges that layout's children into the caller's parent and binds the parent
 * itself, so getRoot returns that parent rather than a separate root. bind fails with the resource
 * name of the first required child it cannot find.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.telrobex.yatta.design.R;

public final class DownloadButtonBinding implements ViewBinding {
  /**
   * Any View type is accepted here, since bind never casts its argument.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView downloadErrorImageView;

  @NonNull
  public final LottieAnimationView downloadLottieView;

  private DownloadButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView downloadErrorImageView,
      @NonNull LottieAnimationView downloadLottieView) {
    this.rootView = rootView;
    this.downloadErrorImageView = downloadErrorImageView;
    this.downloadLottieView = downloadLottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.download_button, parent);
    return bind(parent);
  }

  @NonNull
  public static DownloadButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is checked before the Lottie view, so if both are absent only this id is reported.
      id = R.id.downloadErrorImageView;
      AppCompatImageView downloadErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorImageView == null) {
        break missingId;
      }

      id = R.id.downloadLottieView;
      LottieAnimationView downloadLottieView = ViewBindings.findChildViewById(rootView, id);
      if (downloadLottieView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field is ever null.
      return new DownloadButtonBinding(rootView, downloadErrorImageView, downloadLottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
