/*
 * Holds typed references to the thumbnail_background_view children: an image for the content
 * background and a TextView used as fallback. The layout is inflated into the caller's parent, and
 * that parent, not a new view, becomes the root, so bind must find both children beneath it.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class ThumbnailBackgroundViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView contentBackgroundImageView;

    @NonNull
    public final TextView fallbackTextView;

    @NonNull
    public static ThumbnailBackgroundViewBinding bind(@NonNull View view) {
        // Lookups run in order, image first; the first absent view stops the search, and its id is
        // the one reported in the NullPointerException.
        int id = R.id.contentBackgroundImageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.fallbackTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null)
                return new ThumbnailBackgroundViewBinding(view, imageView, textView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ThumbnailBackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the inflated views to parent,
        // which is why bind is given parent rather than a separate root.
        inflater.inflate(R.layout.thumbnail_background_view, parent);
        return bind(parent);
    }

    private ThumbnailBackgroundViewBinding(@NonNull View rootView,
            @NonNull ImageView contentBackgroundImageView, @NonNull TextView fallbackTextView) {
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
