/*
 * Supplies an AdjustInstance by handing an Android Context from the injected context provider to
 * the module's provideAdjust$telrobex_apps method and rejecting a null result. get() and the
 * static helper share that one path, and create() only wraps the constructor.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import com.adjust.sdk.AdjustInstance;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdjustModule_ProvideAdjust$app_prodFtvReleaseFactory implements Provider<AdjustInstance> {
  private final AdjustModule module;

  private final Provider<Context> contextProvider;

  public AdjustModule_ProvideAdjust$app_prodFtvReleaseFactory(AdjustModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdjustInstance get() {
    // The context is fetched again on every call because this object keeps no cached value of its
    // own.
    return provideAdjust$app_prodFtvRelease(module, contextProvider.get());
  }

  public static AdjustModule_ProvideAdjust$app_prodFtvReleaseFactory create(AdjustModule module,
      Provider<Context> contextProvider) {
    return new AdjustModule_ProvideAdjust$app_prodFtvReleaseFactory(module, contextProvider);
  }

  public static AdjustInstance provideAdjust$app_prodFtvRelease(AdjustModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdjust$telrobex_apps(context));
  }
}
