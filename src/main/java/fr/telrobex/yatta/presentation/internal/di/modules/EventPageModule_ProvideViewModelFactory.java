/*
 * Supplies a PageViewModel for the event page. get() resolves an EventPageViewModelFactory, passes
 * it to EventPageModule.provideViewModel and returns the non-null result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.page.PageViewModel;

import javax.inject.Provider;

public final class EventPageModule_ProvideViewModelFactory implements Provider<PageViewModel> {
  private final EventPageModule module;

  private final Provider<EventPageViewModelFactory> viewModelFactory;

  public EventPageModule_ProvideViewModelFactory(EventPageModule module,
      Provider<EventPageViewModelFactory> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  /**
   * Callers that already hold both inputs can skip the Provider by calling this static method. It
   * applies the same null check as get() and throws a NullPointerException on a null view model.
   */
  public static PageViewModel provideViewModel(EventPageModule instance,
      EventPageViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModelFactory));
  }

  @Override
  public PageViewModel get() {
    return provideViewModel(module, viewModelFactory.get());
  }
}
