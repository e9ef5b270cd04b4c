/*
 * Binds the meta flow layout's channel image, ConstraintLayout Flow helper and separator view to
 * fields. inflate places the layout's children straight into the non-null parent and binds that
 * parent. bind then requires all three children, checked in the order image, flow, separator, and
 * throws naming the first one it misses.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class MetaFlowViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView channelImage;

  @NonNull
  public final Flow metaFlow;

  @NonNull
  public final View separator;

  private MetaFlowViewBinding(@NonNull View rootView, @NonNull AppCompatImageView channelImage,
      @NonNull Flow metaFlow, @NonNull View separator) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.metaFlow = metaFlow;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaFlowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate call attaches the inflated views to parent, which is why the
    // following bind receives parent and not a separate root.
    inflater.inflate(R.layout.meta_flow_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MetaFlowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channelImage;
      AppCompatImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.metaFlow;
      Flow metaFlow = ViewBindings.findChildViewById(rootView, id);
      if (metaFlow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The private constructor is reached only here, after every lookup returned non-null.
      return new MetaFlowViewBinding(rootView, channelImage, metaFlow, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
