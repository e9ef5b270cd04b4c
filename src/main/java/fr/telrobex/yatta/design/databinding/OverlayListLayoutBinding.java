/*
 * Wraps the overlay_list_layout views, a close-button image and a RecyclerView, as typed fields.
 * Unlike an inflate that returns a fresh root, inflate here adds the layout's views straight into
 * the caller's parent and binds that parent, so getRoot returns the container the caller supplied.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class OverlayListLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView closeButtonImageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public static OverlayListLayoutBinding bind(@NonNull View view) {
        // id is reused for each lookup, so if the image is found but the list is not, id already
        // holds R.id.recyclerView and the exception names that missing view.
        int id = R.id.closeButtonImageView;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null)
                return new OverlayListLayoutBinding(view, appCompatImageView, recyclerView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static OverlayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Keeps the @NonNull contract at runtime, throwing with the message "parent" before any
        // inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.overlay_list_layout, parent);
        return bind(parent);
    }

    private OverlayListLayoutBinding(@NonNull View rootView,
            @NonNull AppCompatImageView closeButtonImageView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButtonImageView = closeButtonImageView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
