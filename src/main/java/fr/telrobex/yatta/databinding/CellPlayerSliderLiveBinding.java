/*
 * Gives typed access to the views of the cell_player_slider_live layout. Each inflate overload
 * turns the layout resource into a view tree, optionally adds it to a parent, and passes its root
 * to bind. bind finds each child by id, throws if a required one is absent, and builds one
 * immutable holder. The fields marked nullable are looked up but never checked, so callers must
 * test them before use. The root must be a ConstraintLayout, because bind casts it to one.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

public final class CellPlayerSliderLiveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView channelImageView;
    /**
     * Nullable because bind stores whatever the lookup returns without checking it. The same
     * applies to csaLiveImageView, liveImageContainer, liveImageView and playIconImageView, so
     * each may be null while all required views are present.
     */
    @Nullable
    public final TextView coverLiveStamp;
    @Nullable
    public final ImageView csaLiveImageView;
    @NonNull
    public final TextView liveContentTextView;
    @NonNull
    public final TextView liveEndDiffusionTextView;
    @Nullable
    public final CardView liveImageContainer;
    @Nullable
    public final ImageView liveImageView;
    @NonNull
    public final ProgressBar liveProgressbar;
    @NonNull
    public final TextView liveStartDiffusionTextView;
    @NonNull
    public final TextView liveTextView;
    @Nullable
    public final AppCompatImageView playIconImageView;
    /**
     * Refers to the same object as rootView, because bind passes the one cast root view for both
     * arguments.
     */
    @NonNull
    public final ConstraintLayout rootReplayCell;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private CellPlayerSliderLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView channelImageView, @Nullable TextView coverLiveStamp, @Nullable ImageView csaLiveImageView, @NonNull TextView liveContentTextView, @NonNull TextView liveEndDiffusionTextView, @Nullable CardView liveImageContainer, @Nullable ImageView liveImageView, @NonNull ProgressBar liveProgressbar, @NonNull TextView liveStartDiffusionTextView, @NonNull TextView liveTextView, @Nullable AppCompatImageView playIconImageView, @NonNull ConstraintLayout rootReplayCell) {
        this.rootView = rootView;
        this.channelImageView = channelImageView;
        this.coverLiveStamp = coverLiveStamp;
        this.csaLiveImageView = csaLiveImageView;
        this.liveContentTextView = liveContentTextView;
        this.liveEndDiffusionTextView = liveEndDiffusionTextView;
        this.liveImageContainer = liveImageContainer;
        this.liveImageView = liveImageView;
        this.liveProgressbar = liveProgressbar;
        this.liveStartDiffusionTextView = liveStartDiffusionTextView;
        this.liveTextView = liveTextView;
        this.playIconImageView = playIconImageView;
        this.rootReplayCell = rootReplayCell;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CellPlayerSliderLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPlayerSliderLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, because with true LayoutInflater would return the
        // parent instead of the layout root and bind would search the wrong view. Attachment is
        // done by hand below, so bind always receives the new root.
        View root = inflater.inflate(R.layout.cell_player_slider_live, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPlayerSliderLiveBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a required view is missing it still holds
        // that view's id at the throw. For example, if channelImageView is found but
        // liveContentTextView is not, the message names liveContentTextView.
        int id = R.id.channelImageView;
        ImageView channelImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (channelImageView != null) {
            // No null check follows this lookup or the next one, so bind goes on whether or not
            // these views exist.
            id = R.id.cover_live_stamp;
            TextView coverLiveStamp = (TextView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.csaLiveImageView;
            ImageView csaLiveImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.liveContentTextView;
            TextView liveContentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveContentTextView != null) {
                id = R.id.liveEndDiffusionTextView;
                TextView liveEndDiffusionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (liveEndDiffusionTextView != null) {
                    id = R.id.liveImageContainer;
                    CardView liveImageContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
                    id = R.id.liveImageView;
                    ImageView liveImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    id = R.id.liveProgressbar;
                    ProgressBar liveProgressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (liveProgressbar != null) {
                        id = R.id.liveStartDiffusionTextView;
                        TextView liveStartDiffusionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (liveStartDiffusionTextView != null) {
                            id = R.id.liveTextView;
                            TextView liveTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (liveTextView != null) {
                                id = R.id.playIconImageView;
                                AppCompatImageView playIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                // Throws ClassCastException if the root is not a ConstraintLayout,
                                // instead of the missing-view error below.
                                ConstraintLayout rootReplayCell = (ConstraintLayout) rootView;
                                return new CellPlayerSliderLiveBinding((ConstraintLayout) rootView, channelImageView, coverLiveStamp, csaLiveImageView, liveContentTextView, liveEndDiffusionTextView, liveImageContainer, liveImageView, liveProgressbar, liveStartDiffusionTextView, liveTextView, playIconImageView, rootReplayCell);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns the numeric id
        // into its package, type and name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
