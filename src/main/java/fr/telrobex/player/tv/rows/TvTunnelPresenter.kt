/*
 * An interface with no members that is handed to the tunnel card presenter.
 */
package fr.telrobex.player.tv.rows

interface TvTunnelPresenter
