/*
 * Builds the subcategory API service declared in SubcategoryPageRepositoryImpl. The caller's
 * Retrofit instance goes to SubcategoryPageModule, and a null result from the module becomes a
 * NullPointerException instead of being returned.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.subcategory.SubcategoryPageRepositoryImpl;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubcategoryPageModule_ProvideSubcategoryPageApiServiceFactory {
  public static SubcategoryPageRepositoryImpl.SubcategoryApiService provideSubcategoryPageApiService(SubcategoryPageModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubcategoryPageApiService$telrobex_apps(retrofit));
  }
}
