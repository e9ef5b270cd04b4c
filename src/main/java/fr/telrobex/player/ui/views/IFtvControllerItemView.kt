package fr.telrobex.player.ui.views

/**
 * Describes a view item of the media controller which can update its dimensions.
 */
internal interface IFtvControllerItemView {
    /**
     * Implementations recalculate their own sizes; no values are passed in.
     */
    fun updateDimensions()
}
