/*
 * Asks the module to build the program page meta API service from the supplied Retrofit instance;
 * a null result is rejected with a NullPointerException carrying a fixed message.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ProgramPageMetaRepositoryImpl;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NewProgramPageModule_ProvideTabsProgramPageApiServiceFactory {
  public static ProgramPageMetaRepositoryImpl.ProgramPageMetaApiService provideTabsProgramPageApiService(
      NewProgramPageModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTabsProgramPageApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
