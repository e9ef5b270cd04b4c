/*
 * Empty marker interface, returned as the cast overlay layout type.
 */
package fr.telrobex.player.cast

interface CastOverlay
