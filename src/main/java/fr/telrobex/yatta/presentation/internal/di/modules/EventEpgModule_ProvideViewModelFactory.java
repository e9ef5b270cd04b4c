/*
 * Supplies an EventEpgViewModel. get() fetches an EventEpgViewModelFactory from its provider, and
 * EventEpgModule.provideViewModel turns it into the view model, checked so that null ends in a
 * NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.eventepg.EventEpgViewModel;

import javax.inject.Provider;

public final class EventEpgModule_ProvideViewModelFactory implements Provider<EventEpgViewModel> {
  private final EventEpgModule module;

  /**
   * Read only inside get(), so the factory is requested once per call and never when this object
   * is built.
   */
  private final Provider<EventEpgViewModelFactory> factoryProvider;

  public EventEpgModule_ProvideViewModelFactory(EventEpgModule module,
      Provider<EventEpgViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventEpgViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  public static EventEpgViewModel provideViewModel(EventEpgModule instance, EventEpgViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
