/*
 * Creates the tag page API service from a Retrofit instance through TagPageModule. The module's
 * object is returned as is, and a null one throws NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.TagPageApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TagPageModule_ProvideTagPageApiServiceFactory {
  public static TagPageApiService provideTagPageApiService(TagPageModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideTagPageApiService(retrofit));
  }
}
