/*
 * Gives typed access to the views of the cell_player_slider_live_overlay layout. Both inflate
 * overloads build the view tree from that resource and end in bind, which looks up six children by
 * id and builds an immutable holder. Unlike the live cell binding, every field here is required,
 * so a layout missing any of these views fails in bind instead of leaving a null field. The root
 * must be a ConstraintLayout.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class CellPlayerSliderLiveOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView channelImageView;
    @NonNull
    public final TextView liveContentTextView;
    @NonNull
    public final TextView liveEndDiffusionTextView;
    @NonNull
    public final ProgressBar liveProgressbar;
    @NonNull
    public final TextView liveStartDiffusionTextView;
    @NonNull
    public final TextView liveTextView;
    /**
     * Holds the same object as rootView, because bind passes the one cast root for both.
     */
    @NonNull
    public final ConstraintLayout rootReplayCell;

    /**
     * Only bind calls this, once all six children have been found.
     */
    private CellPlayerSliderLiveOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView channelImageView, @NonNull TextView liveContentTextView, @NonNull TextView liveEndDiffusionTextView, @NonNull ProgressBar liveProgressbar, @NonNull TextView liveStartDiffusionTextView, @NonNull TextView liveTextView, @NonNull ConstraintLayout rootReplayCell) {
        this.rootView = rootView;
        this.channelImageView = channelImageView;
        this.liveContentTextView = liveContentTextView;
        this.liveEndDiffusionTextView = liveEndDiffusionTextView;
        this.liveProgressbar = liveProgressbar;
        this.liveStartDiffusionTextView = liveStartDiffusionTextView;
        this.liveTextView = liveTextView;
        this.rootReplayCell = rootReplayCell;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CellPlayerSliderLiveOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPlayerSliderLiveOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the layout root rather than the parent. When
        // attachToParent is true the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.cell_player_slider_live_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPlayerSliderLiveOverlayBinding bind(@NonNull View rootView) {
        // Checks run in field order and stop at the first null, leaving id set to that view. For
        // example, a layout lacking only liveProgressbar produces a message naming
        // liveProgressbar, and the views after it are never looked up.
        int id = R.id.channelImageView;
        ImageView channelImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (channelImageView != null) {
            id = R.id.liveContentTextView;
            TextView liveContentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveContentTextView != null) {
                id = R.id.liveEndDiffusionTextView;
                TextView liveEndDiffusionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (liveEndDiffusionTextView != null) {
                    id = R.id.liveProgressbar;
                    ProgressBar liveProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (liveProgressbar != null) {
                        id = R.id.liveStartDiffusionTextView;
                        TextView liveStartDiffusionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (liveStartDiffusionTextView != null) {
                            id = R.id.liveTextView;
                            TextView liveTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (liveTextView != null) {
                                // The cast throws ClassCastException if the root is not a
                                // ConstraintLayout.
                                ConstraintLayout rootReplayCell = (ConstraintLayout) rootView;
                                return new CellPlayerSliderLiveOverlayBinding((ConstraintLayout) rootView, channelImageView, liveContentTextView, liveEndDiffusionTextView, liveProgressbar, liveStartDiffusionTextView, liveTextView, rootReplayCell);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the missing view, which getResourceName
        // resolves from the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
