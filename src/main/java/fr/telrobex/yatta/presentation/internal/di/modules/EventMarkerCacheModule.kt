/*
 * Supplies one EventMarkerCacheRepository per module instance, so all injections served by the
 * same module share a single cache.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepositoryImpl

@Module
class EventMarkerCacheModule {

    /**
     * Created together with the module, not once per request.
     */
    private val repository = EventMarkerCacheRepositoryImpl()

    @Provides
    fun provideEventMarkerCacheRepository(): EventMarkerCacheRepository = repository
}
