/*
 * Supplies the page type for the see-all deep page by asking SeeAllDeepPageModule for it, and
 * throws a NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.DeepPageType;

import javax.inject.Provider;

public final class SeeAllDeepPageModule_ProvidesDeepPageTypeFactory {
  public static DeepPageType providesDeepPageType(SeeAllDeepPageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeepPageType());
  }
}
