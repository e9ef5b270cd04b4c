/*
 * Enumerates three menu item constants with no properties or behavior.
 */
package fr.telrobex.player.xp.liveoptions.component

internal enum class LiveOptionsMenuItem { ZAPETTE, LIVECHAT, HIGHLIGHT }
