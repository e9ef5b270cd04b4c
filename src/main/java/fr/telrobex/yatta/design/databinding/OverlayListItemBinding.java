/*
 * Wraps the overlay_list_item layout, a FrameLayout root holding one TextView, so callers get that
 * text view as a typed field instead of looking it up. Both inflate overloads end in bind, which
 * checks that the child exists and builds the binding.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class OverlayListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView itemTextView;

    /**
     * Fails fast: a layout lacking itemTextView throws a NullPointerException naming the resource,
     * and a root that is not a FrameLayout fails at the cast.
     */
    @NonNull
    public static OverlayListItemBinding bind(@NonNull View view) {
        int id = R.id.itemTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new OverlayListItemBinding((FrameLayout)view, textView);
    }

    @NonNull
    public static OverlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params for the root from
        // parent; when attachment is asked for, addView does it next and needs a non-null parent.
        View root = inflater.inflate(R.layout.overlay_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private OverlayListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemTextView) {
        this.rootView = rootView;
        this.itemTextView = itemTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
