/*
 * Supplies an EventEpgDatesApiService by passing a Retrofit instance from its provider to
 * EventEpgDatesModule.provideService and rejecting a null result with a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.EventEpgDatesApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EventEpgDatesModule_ProvideServiceFactory implements Provider<EventEpgDatesApiService> {
  private final EventEpgDatesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EventEpgDatesModule_ProvideServiceFactory(EventEpgDatesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventEpgDatesApiService get() {
    return provideService(module, retrofitProvider.get());
  }

  /**
   * Needs only a module and a Retrofit instance, so it can be called without this object; the
   * module decides how the service is created.
   */
  public static EventEpgDatesApiService provideService(EventEpgDatesModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideService(retrofit));
  }
}
