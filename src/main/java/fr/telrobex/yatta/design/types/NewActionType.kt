/*
 * Holds the same seven actions as ActionType, with Remove in place of Retrieve, and has no logic.
 */
package fr.telrobex.yatta.design.types

enum class NewActionType {
    Like, Dislike, RemoveLike, RemoveDislike, LikeAndRemoveDislike, DisLikeAndRemoveLike, None;
}
