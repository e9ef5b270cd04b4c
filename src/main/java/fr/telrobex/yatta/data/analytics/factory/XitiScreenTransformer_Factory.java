/*
 * Provider for XitiScreenTransformer built from two other providers: get resolves the old screen
 * transformer and the shared preferences manager and passes them to newInstance, so every get
 * builds a new transformer.
 */
package fr.telrobex.yatta.data.analytics.factory;

import com.telrobex.manager.SharedPreferencesManager;

import javax.inject.Provider;

@SuppressWarnings("PMD")
public final class XitiScreenTransformer_Factory implements Provider<XitiScreenTransformer> {
  private final Provider<XitiOldScreenTransformer> oldScreenTransformerProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  public XitiScreenTransformer_Factory(
      Provider<XitiOldScreenTransformer> oldScreenTransformerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    this.oldScreenTransformerProvider = oldScreenTransformerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public XitiScreenTransformer get() {
    // Both providers are asked on every call; if the first is XitiOldScreenTransformer_Factory,
    // each transformer also gets its own new old transformer.
    return newInstance(oldScreenTransformerProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public static XitiScreenTransformer_Factory create(
      Provider<XitiOldScreenTransformer> oldScreenTransformerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    return new XitiScreenTransformer_Factory(
        oldScreenTransformerProvider, sharedPreferencesProvider);
  }

  /**
   * Skips the providers, for callers that already hold both dependencies.
   */
  public static XitiScreenTransformer newInstance(XitiOldScreenTransformer oldScreenTransformer,
      SharedPreferencesManager sharedPreferences) {
    return new XitiScreenTransformer(oldScreenTransformer, sharedPreferences);
  }
}
