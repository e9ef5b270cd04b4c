/*
 * View binding for a merge layout. inflate adds the layout's children directly into the given
 * parent, and bind finds the label and the image by id under that parent, keeping references so
 * callers can skip repeated findViewById calls.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import fr.telrobex.yatta.R;

/**
 * Views of R.layout.button_with_label that the code reads.
 */
public final class ButtonWithLabelBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final TextView labelTextView;

    @NonNull
    public final ImageView buttonImageView;

    private ButtonWithLabelBinding(@NonNull ViewGroup rootView, @NonNull TextView labelTextView, @NonNull ImageView buttonImageView) {
        this.rootView = rootView;
        this.labelTextView = labelTextView;
        this.buttonImageView = buttonImageView;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which becomes the root. */
    @NonNull
    public static ButtonWithLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.button_with_label, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonWithLabelBinding bind(@NonNull View rootView) {
        // The root is cast to ViewGroup, and the findViewById results are stored without a null
        // check. bind must therefore receive the parent that already holds button_with_label's
        // children.
        return new ButtonWithLabelBinding((ViewGroup) rootView, rootView.findViewById(R.id.labelTextView), rootView.findViewById(R.id.buttonImageView));
    }
}
