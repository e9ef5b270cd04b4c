/*
 * Supplies the CmpWrapper interface by fetching a DidomiWrapper from its provider and letting
 * CmpModule.provideCmpWrapper$telrobex_apps turn it into a CmpWrapper. A null return ends in a
 * NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.cmp.CmpWrapper;
import fr.telrobex.cmp.didomi.DidomiWrapper;

import javax.inject.Provider;

public final class CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory implements Provider<CmpWrapper> {
  private final CmpModule module;

  /**
   * Code asking for CmpWrapper receives whatever the module builds from this concrete
   * DidomiWrapper, without naming that type itself.
   */
  private final Provider<DidomiWrapper> wrapperProvider;

  public CmpModule_ProvideCmpWrapper$app_prodFtvReleaseFactory(CmpModule module,
      Provider<DidomiWrapper> wrapperProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public CmpWrapper get() {
    return provideCmpWrapper$app_prodFtvRelease(module, wrapperProvider.get());
  }

  public static CmpWrapper provideCmpWrapper$app_prodFtvRelease(CmpModule instance, DidomiWrapper wrapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCmpWrapper$telrobex_apps(wrapper));
  }
}
