package fr.telrobex.player.tv.rows

/**
 * Declares no members; implementers share only this type.
 */
interface TvFtvTunnelListener
