package fr.telrobex.player.xp.options

/**
 *  Description: Menu options items
 **/

enum class OptionsMenuType {
    /**
     * onMenuItemClicked receives one of these to identify the tapped item.
     */
    ZAPETTE, LIVECHAT, HIGHLIGHT, RECOMMENDATION, TUNNEL
}
