/*
 * Same shape as the plain thumbnail binding, but for the thumbnail_background_view_mobile layout,
 * whose background image is a Material ShapeableImageView. The caller's parent receives the
 * inflated views and serves as root; bind then requires both the image and the fallback text view
 * beneath it.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import fr.telrobex.yatta.design.R;

public final class ThumbnailBackgroundViewMobileBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ShapeableImageView contentBackgroundImageView;

    @NonNull
    public final TextView fallbackTextView;

    @NonNull
    public static ThumbnailBackgroundViewMobileBinding bind(@NonNull View view) {
        // If the view under this id is not a ShapeableImageView, the cast throws a
        // ClassCastException rather than the missing-view NullPointerException below.
        int id = R.id.contentBackgroundImageView;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapeableImageView != null) {
            id = R.id.fallbackTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null)
                return new ThumbnailBackgroundViewMobileBinding(view, shapeableImageView, textView);
        }
        // Reached when either lookup returns null; id holds whichever view was being searched, for
        // example R.id.fallbackTextView when the image exists but the text does not.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ThumbnailBackgroundViewMobileBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Throws with the message "parent", so a null container fails before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.thumbnail_background_view_mobile, parent);
        return bind(parent);
    }

    private ThumbnailBackgroundViewMobileBinding(@NonNull View rootView,
            @NonNull ShapeableImageView contentBackgroundImageView, @NonNull TextView fallbackTextView) {
        this.rootView = rootView;
        this.contentBackgroundImageView = contentBackgroundImageView;
        this.fallbackTextView = fallbackTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
