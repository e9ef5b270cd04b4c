/*
 * Binds the tooltip_layout views, an up-pointing nav image and the tooltip's text, under a
 * ConstraintLayout root. Callers inflate with or without a parent; each path goes through bind,
 * which verifies both children and casts the root, so getRoot returns a ConstraintLayout.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class TooltipLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView tooltipNavUp;

    @NonNull
    public final TextView tooltipText;

    @NonNull
    public static TooltipLayoutBinding bind(@NonNull View view) {
        // The image is looked up first; when it is missing, the exception names
        // R.id.tooltip_nav_up and the text lookup never runs.
        int id = R.id.tooltip_nav_up;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.tooltip_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null)
                return new TooltipLayoutBinding((ConstraintLayout)view, imageView, textView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, so the inflated root gets no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
        // Passing attachToParent as true needs a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private TooltipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tooltipNavUp,
            @NonNull TextView tooltipText) {
        this.rootView = rootView;
        this.tooltipNavUp = tooltipNavUp;
        this.tooltipText = tooltipText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
