/*
 * Provider for PlayerLastEventRepository: get pulls a transformer from transformerProvider and
 * passes it to newInstance, so every get builds a new repository. create wraps a provider in a
 * factory, and newInstance builds directly from a transformer already in hand.
 */
package fr.telrobex.yatta.data.analytics.factory;

import javax.inject.Provider;

@SuppressWarnings({"PMD"})
public final class PlayerLastEventRepository_Factory implements Provider<PlayerLastEventRepository> {
  private final Provider<XitiScreenTransformer> transformerProvider;

  public PlayerLastEventRepository_Factory(Provider<XitiScreenTransformer> transformerProvider) {
    this.transformerProvider = transformerProvider;
  }

  @Override
  public PlayerLastEventRepository get() {
    // The transformer is requested on every call, so whether it is shared depends on how
    // transformerProvider is scoped.
    return newInstance(transformerProvider.get());
  }

  public static PlayerLastEventRepository_Factory create(
      Provider<XitiScreenTransformer> transformerProvider) {
    return new PlayerLastEventRepository_Factory(transformerProvider);
  }

  public static PlayerLastEventRepository newInstance(XitiScreenTransformer transformer) {
    return new PlayerLastEventRepository(transformer);
  }
}
