/*
 * Supplies the FragmentManager that FragmentManagerModule returns. Each get() forwards to the
 * module with no other input.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentManagerModule_ProvideFragmentManager$app_prodFtvReleaseFactory implements Provider<FragmentManager> {
  private final FragmentManagerModule module;

  public FragmentManagerModule_ProvideFragmentManager$app_prodFtvReleaseFactory(
      FragmentManagerModule module) {
    this.module = module;
  }

  public static FragmentManager provideFragmentManager$app_prodFtvRelease(
      FragmentManagerModule instance) {
    // Forwards to the module's provideFragmentManager$telrobex_apps, so renaming that method means
    // updating this call. A null FragmentManager throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentManager$telrobex_apps());
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager$app_prodFtvRelease(module);
  }
}
