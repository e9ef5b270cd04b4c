/*
 * Supplies the event id String from EventPageModule.provideEventId on each get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventPageModule_ProvideEventIdFactory implements Provider<String> {
  private final EventPageModule module;

  public EventPageModule_ProvideEventIdFactory(EventPageModule module) {
    this.module = module;
  }

  public static String provideEventId(EventPageModule instance) {
    // A null id throws a NullPointerException here instead of reaching the injected code.
    return Preconditions.checkNotNullFromProvides(instance.provideEventId());
  }

  @Override
  public String get() {
    return provideEventId(module);
  }
}
