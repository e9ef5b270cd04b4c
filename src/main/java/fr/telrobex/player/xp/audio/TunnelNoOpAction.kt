/*
 * Shared empty action for tunnel callbacks that need no behaviour.
 */
package fr.telrobex.player.xp.audio

internal val TunnelNoOpAction: () -> Unit = {}
