/*
 * Supplies an EventMarkerCacheRepository by calling the module's provideEventMarkerCacheRepository
 * on each get(). It needs no other input and keeps no cached result in this class.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository;

import javax.inject.Provider;

public final class EventMarkerCacheModule_ProvideEventMarkerCacheRepositoryFactory implements
    Provider<EventMarkerCacheRepository> {
  private final EventMarkerCacheModule module;

  public EventMarkerCacheModule_ProvideEventMarkerCacheRepositoryFactory(
      EventMarkerCacheModule module) {
    this.module = module;
  }

  public static EventMarkerCacheRepository provideEventMarkerCacheRepository(
      EventMarkerCacheModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventMarkerCacheRepository());
  }

  @Override
  public EventMarkerCacheRepository get() {
    return provideEventMarkerCacheRepository(module);
  }
}
