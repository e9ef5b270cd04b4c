/*
 * Supplies a FeatureFlipManager that OfflineRepositoryModule builds from a
 * SharedPreferencesManager. get() resolves the preferences manager first, then calls the module,
 * and throws a NullPointerException on a null result.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import com.telrobex.manager.SharedPreferencesManager;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.featureflipping.FeatureFlipManager;

import javax.inject.Provider;

public final class OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory implements Provider<FeatureFlipManager> {
  private final OfflineRepositoryModule module;

  /**
   * Its get() runs before the module method on every call, so the module receives whatever this
   * provider returns at that moment. An exception here stops the call before the module is
   * reached.
   */
  private final Provider<SharedPreferencesManager> sharedPreferencesManager;

  public OfflineRepositoryModule_ProvideFeatureFlipManager$app_prodFtvReleaseFactory(
      OfflineRepositoryModule module, Provider<SharedPreferencesManager> sharedPreferencesManager) {
    this.module = module;
    this.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static FeatureFlipManager provideFeatureFlipManager$app_prodFtvRelease(
      OfflineRepositoryModule instance, SharedPreferencesManager sharedPreferencesManager) {
    // Forwards to the module's provideFeatureFlipManager$telrobex_apps.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureFlipManager$telrobex_apps(sharedPreferencesManager));
  }

  @Override
  public FeatureFlipManager get() {
    return provideFeatureFlipManager$app_prodFtvRelease(module, sharedPreferencesManager.get());
  }
}
