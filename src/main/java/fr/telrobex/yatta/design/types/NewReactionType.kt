/*
 * Lists three reaction states, like ReactionType but without any image or label resources.
 */
package fr.telrobex.yatta.design.types

enum class NewReactionType {
    Like, Dislike, None;
}
