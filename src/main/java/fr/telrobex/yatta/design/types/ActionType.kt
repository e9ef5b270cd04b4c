/*
 * Turns a tap on a reaction button into the action to carry out: buildFromReactions compares the
 * reaction now selected, the reaction the button stands for and the reaction held before, and
 * picks one of seven actions.
 */
package fr.telrobex.yatta.design.types

enum class ActionType {
    Like, Dislike, RetrieveLike, RetrieveDislike, LikeAndRetrieveDislike, DisLikeAndRetrieveLike, None;

    companion object {
        fun buildFromReactions(
            selected: ReactionType,
            item: ReactionType,
            previous: ReactionType
        ): ActionType {
            // Each branch needs all three values to match. For example, item Like, selected Like
            // and previous Dislike gives LikeAndRetrieveDislike. Selected None applies only when
            // previous equals item, which gives a Retrieve action. Any other mix, such as item
            // Like with selected Dislike, falls through to None.
            return when {
                item == ReactionType.Like && selected == ReactionType.Like && previous == ReactionType.None -> {
                    Like
                }

                item == ReactionType.Like && selected == ReactionType.Like && previous == ReactionType.Dislike -> {
                    LikeAndRetrieveDislike
                }

                item == ReactionType.Like && selected == ReactionType.None && previous == ReactionType.Like -> {
                    RetrieveLike
                }

                item == ReactionType.Dislike && selected == ReactionType.Dislike && previous == ReactionType.None -> {
                    Dislike
                }

                item == ReactionType.Dislike && selected == ReactionType.Dislike && previous == ReactionType.Like -> {
                    DisLikeAndRetrieveLike
                }

                item == ReactionType.Dislike && selected == ReactionType.None && previous == ReactionType.Dislike -> {
                    RetrieveDislike
                }

                else -> {
                    None
                }
            }
        }
    }
}
