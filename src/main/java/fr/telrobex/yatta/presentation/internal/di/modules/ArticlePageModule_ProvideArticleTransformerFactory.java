/*
 * Builds a JsonArticleTransformer out of an image transformer and a section transformer. get()
 * fetches both from their providers, image first and section second, and passes them to the static
 * helper, which constructs a JsonArticleTransformerImpl from them.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.yatta.data.article.transformer.JsonArticleTransformerImpl;
import fr.telrobex.yatta.domain.article.JsonArticleTransformer;

import javax.inject.Provider;

public final class ArticlePageModule_ProvideArticleTransformerFactory implements Provider<JsonArticleTransformer> {
  private final ArticlePageModule module;

  private final Provider<JsonImageTransformer> imageTransformerProvider;

  private final Provider<JsonSectionTransformer> sectionTransformerProvider;

  public ArticlePageModule_ProvideArticleTransformerFactory(ArticlePageModule module,
      Provider<JsonImageTransformer> imageTransformerProvider,
      Provider<JsonSectionTransformer> sectionTransformerProvider) {
    this.module = module;
    this.imageTransformerProvider = imageTransformerProvider;
    this.sectionTransformerProvider = sectionTransformerProvider;
  }

  @Override
  public JsonArticleTransformer get() {
    // Each call yields a new JsonArticleTransformerImpl because the helper uses new and this
    // object caches nothing.
    return provideArticleTransformer(module, imageTransformerProvider.get(), sectionTransformerProvider.get());
  }

  public static JsonArticleTransformer provideArticleTransformer(ArticlePageModule instance,
      JsonImageTransformer imageTransformer, JsonSectionTransformer sectionTransformer) {
    // A constructor result cannot be null, so no null check wraps it; the arguments go in as image
    // transformer, then section transformer.
    return new JsonArticleTransformerImpl(imageTransformer, sectionTransformer);
  }
}
