package fr.telrobex.player.util

/**
 * Marks the player's declarations that are public for its own modules only.
 */
@RequiresOptIn(message = "Internal API of the player", level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class InternalApi
