/*
 * Supplies the article identifier string that ArticlePageModule returns from providesArticleID,
 * and throws a NullPointerException when it is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlePageModule_ProvidesArticleIDFactory implements Provider<String> {
  private final ArticlePageModule module;

  public ArticlePageModule_ProvidesArticleIDFactory(ArticlePageModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesArticleID(module);
  }

  public static String providesArticleID(ArticlePageModule instance) {
    // An empty string passes this check; only null is rejected.
    return Preconditions.checkNotNullFromProvides(instance.providesArticleID());
  }
}
