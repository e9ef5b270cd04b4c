/*
 * Supplies an EpgViewModel on demand. Each get() first pulls an EventEpgRecyclerViewModelFactory
 * from its provider, then passes it to EventEpgRecyclerModule.provideViewModel and rejects a null
 * result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.epg.EpgViewModel;

import javax.inject.Provider;

public final class EventEpgRecyclerModule_ProvideViewModelFactory implements Provider<EpgViewModel> {
  private final EventEpgRecyclerModule module;

  /**
   * This is resolved again on every get(), and nothing is cached here, so each call can yield a
   * distinct factory if the provider behind it does.
   */
  private final Provider<EventEpgRecyclerViewModelFactory> viewModelFactory;

  public EventEpgRecyclerModule_ProvideViewModelFactory(EventEpgRecyclerModule module,
      Provider<EventEpgRecyclerViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  public static EpgViewModel provideViewModel(EventEpgRecyclerModule instance,
      EventEpgRecyclerViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public EpgViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
