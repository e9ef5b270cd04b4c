/*
 * Holds one process-wide CastManager, created when the object first loads.
 */
package fr.telrobex.player.cast

object FtvCastModule {

    val castManager: CastManager = InternalCastManagerImpl()
}
