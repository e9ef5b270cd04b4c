/*
 * Provision-only component exposing an EventMarkerCacheRepository; EventMarkerCacheModuleFactory
 * builds and holds its instance.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository

interface EventMarkerCacheComponent {
    fun provideEventMarkerCacheRepository(): EventMarkerCacheRepository
}
