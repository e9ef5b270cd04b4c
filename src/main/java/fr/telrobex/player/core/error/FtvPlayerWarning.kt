package fr.telrobex.player.core.error

/**
 * A non-fatal condition of the player; its code replaces the error code of the exception that
 * carries it.
 */
class FtvPlayerWarning(val code: Int)
