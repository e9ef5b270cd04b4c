/*
 * Produces an ArticlePageViewModel by fetching an ArticlePageViewModelFactory from its provider
 * and letting ArticlePageModule.provideViewModel turn it into the view model, with a not-null
 * check on the way out.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.article.ArticlePageViewModel;

import javax.inject.Provider;

public final class ArticlePageModule_ProvideViewModelFactory implements Provider<ArticlePageViewModel> {
  private final ArticlePageModule module;

  private final Provider<ArticlePageViewModelFactory> factoryProvider;

  public ArticlePageModule_ProvideViewModelFactory(ArticlePageModule module,
      Provider<ArticlePageViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ArticlePageViewModel get() {
    return provideViewModel(module, factoryProvider.get());
  }

  /**
   * Can be used directly when a factory is already at hand, skipping the provider; the module
   * decides how the factory is used.
   */
  public static ArticlePageViewModel provideViewModel(ArticlePageModule instance, ArticlePageViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
