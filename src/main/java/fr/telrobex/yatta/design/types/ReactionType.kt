/*
 * Links each reaction to four icon resources, one for each selected and focused combination, and
 * to a label string. None has no resources, so -1 fills all five of its slots.
 */
package fr.telrobex.yatta.design.types

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.telrobex.yatta.design.R

enum class ReactionType(
    @DrawableRes val imageSelectedFocusedResId: Int,
    @DrawableRes val imageSelectedNotFocusedResId: Int,
    @DrawableRes val imageNotSelectedFocusedResId: Int,
    @DrawableRes val imageNotSelectedNotFocusedResId: Int,
    @StringRes val labelRedId: Int
) {
    Like(
        R.drawable.ic_like_selected_focused,
        R.drawable.ic_like_selected_not_focused,
        R.drawable.ic_like_not_selected_focused,
        R.drawable.ic_like_not_selected_not_focused,
        R.string.i_like
    ),
    Dislike(
        R.drawable.ic_dis_like_selected_focused,
        R.drawable.ic_dis_like_selected_not_focused,
        R.drawable.ic_dis_like_not_selected_focused,
        R.drawable.ic_dis_like_not_selected_not_focused,
        R.string.i_dis_like
    ),
    None(-1, -1, -1, -1, -1);

    companion object {
        /**
         * This is the toggle rule for a tap. Tapping the reaction that is already selected clears
         * it, so selected Like with current Like gives None. Tapping another reaction selects that
         * one, so selected Like with current Dislike gives Dislike.
         */
        fun updateSelectedReaction(selectedReaction: ReactionType, currentReaction: ReactionType): ReactionType {
            return if (selectedReaction == currentReaction) ReactionType.None else currentReaction
        }
    }
}
