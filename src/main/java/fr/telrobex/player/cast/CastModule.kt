/*
 * Empty marker interface with no members, used as a cast module type.
 */
package fr.telrobex.player.cast

interface CastModule
