/*
 * Delegates to the program page module to build the program page API service from the given
 * Retrofit, and throws a NullPointerException if the module returns null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ProgramPageRepositoryImpl;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProgramPageModule_ProvideProgramPageApiServiceFactory {
  public static ProgramPageRepositoryImpl.ProgramPageApiService provideProgramPageApiService(ProgramPageModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProgramPageApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
