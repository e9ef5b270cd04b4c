/*
 * Supplies a ContentViewModel from two factories, a ContentPageViewModelFactory and a
 * PlaybackContentPageViewModelFactory. get() pulls both from their providers and passes them to
 * ContentPageModule.provideViewModel, which returns the view model. checkNotNullFromProvides
 * throws a NullPointerException if that view model is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.ContentViewModel;

import javax.inject.Provider;

public final class ContentPageModule_ProvideViewModelFactory implements Provider<ContentViewModel> {
  private final ContentPageModule module;

  private final Provider<ContentPageViewModelFactory> factoryProvider;

  /**
   * Kept beside factoryProvider so that the module receives both factories in one call.
   */
  private final Provider<PlaybackContentPageViewModelFactory> playbackContentPageViewModelFactoryProvider;

  public ContentPageModule_ProvideViewModelFactory(ContentPageModule module,
      Provider<ContentPageViewModelFactory> factoryProvider,
      Provider<PlaybackContentPageViewModelFactory> playbackContentPageViewModelFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.playbackContentPageViewModelFactoryProvider = playbackContentPageViewModelFactoryProvider;
  }

  @Override
  public ContentViewModel get() {
    // Both factories are fetched on every call, the plain one first, before the module chooses
    // what to return from them.
    return provideViewModel(module, factoryProvider.get(), playbackContentPageViewModelFactoryProvider.get());
  }

  public static ContentViewModel provideViewModel(ContentPageModule instance, ContentPageViewModelFactory factory,
      PlaybackContentPageViewModelFactory playbackContentPageViewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory,
        playbackContentPageViewModelFactory));
  }
}
