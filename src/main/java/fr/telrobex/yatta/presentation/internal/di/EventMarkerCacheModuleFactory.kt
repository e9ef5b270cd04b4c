/*
 * Holds one EventMarkerCacheComponent, built when the object is first accessed and then shared by
 * every caller.
 */
package fr.telrobex.yatta.presentation.internal.di

import fr.telrobex.yatta.presentation.internal.di.components.DaggerEventMarkerCacheComponent
import fr.telrobex.yatta.presentation.internal.di.components.EventMarkerCacheComponent

object EventMarkerCacheModuleFactory {
    val component: EventMarkerCacheComponent = DaggerEventMarkerCacheComponent
            .builder()
            .build()
}
