/*
 * Gives typed access to the views of the cell_player_slider_replay layout: several image views,
 * title and subtitle texts, a diffusion text, a barrier, and seven pairs of a text view with its
 * LinearLayout container. The inflate overloads build the tree from the layout resource and hand
 * the root to bind. bind looks up all twenty-two children in one chain of nested checks. Every
 * field is required, so the holder is built only when the whole layout matches, and the first
 * absent view aborts binding with an exception naming it. The root is cast to ConstraintLayout.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;

/**
 * Unlike the two live cell bindings, this one has no rootReplayCell field, so the root is
 * reachable only through getRoot.
 */
public final class CellPlayerSliderReplayBinding implements ViewBinding {
    /**
     * Barrier extends View through ConstraintHelper, so it is looked up and required like the
     * other children even though it is a layout helper rather than visible content.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView channelReplayImageView;
    @NonNull
    public final ImageView contentImageView;
    @NonNull
    public final TextView contentSubtitleTextView;
    @NonNull
    public final TextView contentTitleTextView;
    @NonNull
    public final ImageView csaImageView;
    @NonNull
    public final TextView diffusionTextView;
    /**
     * Each of the seven vignette text views is paired with a LinearLayout container. Both members
     * of every pair are required, so a layout that drops one half of a pair fails in bind.
     */
    @NonNull
    public final TextView extractVignetteTextView;
    @NonNull
    public final LinearLayout extractVignetteTextViewContainer;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView liveVignetteTextView;
    @NonNull
    public final LinearLayout liveVignetteTextViewContainer;
    @NonNull
    public final TextView newVignetteTextView;
    @NonNull
    public final LinearLayout newVignetteTextViewContainer;
    @NonNull
    public final TextView onlySomeDaysVignetteTextView;
    @NonNull
    public final LinearLayout onlySomeDaysVignetteTextViewContainer;
    @NonNull
    public final TextView onlySomeHoursVignetteTextView;
    @NonNull
    public final LinearLayout onlySomeHoursVignetteTextViewContainer;
    /**
     * Declared among the public fields but kept private, so getRoot is the only way to reach the
     * root.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView sponsoredVignetteTextView;
    @NonNull
    public final LinearLayout sponsoredVignetteTextViewContainer;
    @NonNull
    public final TextView trailerVignetteTextView;
    @NonNull
    public final LinearLayout trailerVignetteTextViewContainer;

    /**
     * Parameter order matches the order in which bind finds the views, with the cast root first.
     */
    private CellPlayerSliderReplayBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier, @NonNull ImageView channelReplayImageView, @NonNull ImageView contentImageView, @NonNull TextView contentSubtitleTextView, @NonNull TextView contentTitleTextView, @NonNull ImageView csaImageView, @NonNull TextView diffusionTextView, @NonNull TextView extractVignetteTextView, @NonNull LinearLayout extractVignetteTextViewContainer, @NonNull ImageView imageView, @NonNull TextView liveVignetteTextView, @NonNull LinearLayout liveVignetteTextViewContainer, @NonNull TextView newVignetteTextView, @NonNull LinearLayout newVignetteTextViewContainer, @NonNull TextView onlySomeDaysVignetteTextView, @NonNull LinearLayout onlySomeDaysVignetteTextViewContainer, @NonNull TextView onlySomeHoursVignetteTextView, @NonNull LinearLayout onlySomeHoursVignetteTextViewContainer, @NonNull TextView sponsoredVignetteTextView, @NonNull LinearLayout sponsoredVignetteTextViewContainer, @NonNull TextView trailerVignetteTextView, @NonNull LinearLayout trailerVignetteTextViewContainer) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.channelReplayImageView = channelReplayImageView;
        this.contentImageView = contentImageView;
        this.contentSubtitleTextView = contentSubtitleTextView;
        this.contentTitleTextView = contentTitleTextView;
        this.csaImageView = csaImageView;
        this.diffusionTextView = diffusionTextView;
        this.extractVignetteTextView = extractVignetteTextView;
        this.extractVignetteTextViewContainer = extractVignetteTextViewContainer;
        this.imageView = imageView;
        this.liveVignetteTextView = liveVignetteTextView;
        this.liveVignetteTextViewContainer = liveVignetteTextViewContainer;
        this.newVignetteTextView = newVignetteTextView;
        this.newVignetteTextViewContainer = newVignetteTextViewContainer;
        this.onlySomeDaysVignetteTextView = onlySomeDaysVignetteTextView;
        this.onlySomeDaysVignetteTextViewContainer = onlySomeDaysVignetteTextViewContainer;
        this.onlySomeHoursVignetteTextView = onlySomeHoursVignetteTextView;
        this.onlySomeHoursVignetteTextViewContainer = onlySomeHoursVignetteTextViewContainer;
        this.sponsoredVignetteTextView = sponsoredVignetteTextView;
        this.sponsoredVignetteTextViewContainer = sponsoredVignetteTextViewContainer;
        this.trailerVignetteTextView = trailerVignetteTextView;
        this.trailerVignetteTextViewContainer = trailerVignetteTextViewContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind, typed so callers need no
        // cast.
        return this.rootView;
    }

    @NonNull
    public static CellPlayerSliderReplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root is detached and its
        // layout parameters are not checked against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPlayerSliderReplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that LayoutInflater returns the layout root, not
        // the parent. Attaching happens afterwards with addView.
        View root = inflater.inflate(R.layout.cell_player_slider_replay, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPlayerSliderReplayBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn, and the next lookup runs only if this one
        // succeeded. id is set first, so it names the view that failed. For example, if barrier
        // through diffusionTextView are found but extractVignetteTextView is not, control falls
        // out of every nested block with id equal to R.id.extractVignetteTextView.
        int id = R.id.barrier;
        // The cast assumes the view with this id is a Barrier. A view of another type here throws
        // ClassCastException, not the missing-view error.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        // A null result here, or at any later check, skips straight to the throw at the end, so no
        // partially filled binding is ever returned.
        if (barrier != null) {
            id = R.id.channelReplayImageView;
            ImageView channelReplayImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (channelReplayImageView != null) {
                id = R.id.contentImageView;
                ImageView contentImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (contentImageView != null) {
                    id = R.id.contentSubtitleTextView;
                    TextView contentSubtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (contentSubtitleTextView != null) {
                        id = R.id.contentTitleTextView;
                        TextView contentTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (contentTitleTextView != null) {
                            id = R.id.csaImageView;
                            ImageView csaImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (csaImageView != null) {
                                id = R.id.diffusionTextView;
                                TextView diffusionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (diffusionTextView != null) {
                                    // From here the text views and containers alternate, with each
                                    // text view checked just before its own container. The lookups
                                    // follow the alphabetical order of the ids, which is why
                                    // imageView falls between the extract and live pairs.
                                    id = R.id.extractVignetteTextView;
                                    TextView extractVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (extractVignetteTextView != null) {
                                        id = R.id.extractVignetteTextViewContainer;
                                        LinearLayout extractVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (extractVignetteTextViewContainer != null) {
                                            id = R.id.imageView;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageView != null) {
                                                id = R.id.liveVignetteTextView;
                                                TextView liveVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (liveVignetteTextView != null) {
                                                    id = R.id.liveVignetteTextViewContainer;
                                                    LinearLayout liveVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (liveVignetteTextViewContainer != null) {
                                                        id = R.id.newVignetteTextView;
                                                        TextView newVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (newVignetteTextView != null) {
                                                            id = R.id.newVignetteTextViewContainer;
                                                            LinearLayout newVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (newVignetteTextViewContainer != null) {
                                                                // The onlySomeDays and onlySomeHours pairs are
                                                                // separate views with separate checks, so the layout
                                                                // must contain all four of them.
                                                                id = R.id.onlySomeDaysVignetteTextView;
                                                                TextView onlySomeDaysVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (onlySomeDaysVignetteTextView != null) {
                                                                    id = R.id.onlySomeDaysVignetteTextViewContainer;
                                                                    LinearLayout onlySomeDaysVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (onlySomeDaysVignetteTextViewContainer != null) {
                                                                        id = R.id.onlySomeHoursVignetteTextView;
                                                                        TextView onlySomeHoursVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (onlySomeHoursVignetteTextView != null) {
                                                                            id = R.id.onlySomeHoursVignetteTextViewContainer;
                                                                            LinearLayout onlySomeHoursVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (onlySomeHoursVignetteTextViewContainer != null) {
                                                                                id = R.id.sponsoredVignetteTextView;
                                                                                TextView sponsoredVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (sponsoredVignetteTextView != null) {
                                                                                    id = R.id.sponsoredVignetteTextViewContainer;
                                                                                    LinearLayout sponsoredVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    // A failure this deep still throws. The views found
                                                                                    // so far are dropped, because bind holds them only
                                                                                    // in local variables.
                                                                                    if (sponsoredVignetteTextViewContainer != null) {
                                                                                        id = R.id.trailerVignetteTextView;
                                                                                        TextView trailerVignetteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (trailerVignetteTextView != null) {
                                                                                            // The last lookup. Only when it too is non-null does
                                                                                            // bind build the binding.
                                                                                            id = R.id.trailerVignetteTextViewContainer;
                                                                                            LinearLayout trailerVignetteTextViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (trailerVignetteTextViewContainer != null) {
                                                                                                // The cast of rootView to ConstraintLayout happens
                                                                                                // only after every child is found, so a root of the
                                                                                                // wrong type throws ClassCastException instead of
                                                                                                // the missing-view error.
                                                                                                return new CellPlayerSliderReplayBinding((ConstraintLayout) rootView, barrier, channelReplayImageView, contentImageView, contentSubtitleTextView, contentTitleTextView, csaImageView, diffusionTextView, extractVignetteTextView, extractVignetteTextViewContainer, imageView, liveVignetteTextView, liveVignetteTextViewContainer, newVignetteTextView, newVignetteTextViewContainer, onlySomeDaysVignetteTextView, onlySomeDaysVignetteTextViewContainer, onlySomeHoursVignetteTextView, onlySomeHoursVignetteTextViewContainer, sponsoredVignetteTextView, sponsoredVignetteTextViewContainer, trailerVignetteTextView, trailerVignetteTextViewContainer);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the twenty-two failed checks. getResourceName turns the id left in
        // id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
