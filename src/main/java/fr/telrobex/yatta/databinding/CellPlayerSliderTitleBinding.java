/*
 * Wraps the cell_player_slider_title layout, whose root is itself a single TextView, so bind needs
 * no child lookup. It casts the root and stores it as both rootView and cellTitleTextView.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.telrobex.yatta.R;

public final class CellPlayerSliderTitleBinding implements ViewBinding {
    @NonNull
    public final TextView cellTitleTextView;
    @NonNull
    private final TextView rootView;

    private CellPlayerSliderTitleBinding(@NonNull TextView rootView, @NonNull TextView cellTitleTextView) {
        this.rootView = rootView;
        this.cellTitleTextView = cellTitleTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CellPlayerSliderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPlayerSliderTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from returning the parent. A non-null parent is needed
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.cell_player_slider_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPlayerSliderTitleBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView. A root that is not a
        // TextView fails the cast with ClassCastException.
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new CellPlayerSliderTitleBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
