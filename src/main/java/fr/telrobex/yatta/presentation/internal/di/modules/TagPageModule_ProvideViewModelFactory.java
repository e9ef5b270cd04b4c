/*
 * Gets the tag page view model from TagPageModule using the supplied TagPageViewModelFactory, and
 * throws NullPointerException when the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel;

import javax.inject.Provider;

public final class TagPageModule_ProvideViewModelFactory {
  public static TagPageViewModel provideViewModel(TagPageModule instance,
      TagPageViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
