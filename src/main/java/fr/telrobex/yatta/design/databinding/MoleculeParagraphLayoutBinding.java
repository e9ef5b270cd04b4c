/*
 * Gives typed access to the four views of the molecule_paragraph_layout layout: a content text, a
 * labelled stamp, a "see more" text and a "more info" text. inflate attaches the layout's views
 * directly under the caller's parent and then binds the parent, which getRoot later returns. bind
 * checks each id in turn and builds the holder only if all are present.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;
import fr.telrobex.yatta.design.atom.LabelStamp;

public final class MoleculeParagraphLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LabelStamp primeLabelStamp;

  @NonNull
  public final AppCompatTextView seeMoreTextView;

  @NonNull
  public final TextView textMoreInfo;

  private MoleculeParagraphLayoutBinding(@NonNull View rootView,
      @NonNull TextView contentTextView, @NonNull LabelStamp primeLabelStamp,
      @NonNull AppCompatTextView seeMoreTextView, @NonNull TextView textMoreInfo) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.primeLabelStamp = primeLabelStamp;
    this.seeMoreTextView = seeMoreTextView;
    this.textMoreInfo = textMoreInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoleculeParagraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is turned into an immediate NullPointerException carrying the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the new views to it, so the bound root is parent
    // itself.
    inflater.inflate(R.layout.molecule_paragraph_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MoleculeParagraphLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. If the lookup returns null, the break leaves id set to that
    // view so the exception names it. A missing seeMoreTextView, for example, skips the
    // textMoreInfo lookup.
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.primeLabelStamp;
      LabelStamp primeLabelStamp = ViewBindings.findChildViewById(rootView, id);
      if (primeLabelStamp == null) {
        break missingId;
      }

      id = R.id.seeMoreTextView;
      AppCompatTextView seeMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreTextView == null) {
        break missingId;
      }

      id = R.id.textMoreInfo;
      TextView textMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMoreInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new MoleculeParagraphLayoutBinding(rootView, contentTextView, primeLabelStamp,
          seeMoreTextView, textMoreInfo);
    }
    // The resource name gives the failing id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
