/*
 * Creates the progress API service by calling Retrofit.create on the given instance directly,
 * without consulting the season tab module. A null result raises a NullPointerException with a
 * fixed message.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProgramPageSeasonTabModule_ProvideProgramProgressApiServiceFactory {
  public static ProgramProgressRepositoryImpl.ProgramProgressApiService provideProgramProgressApiService(
      ProgramPageSeasonTabModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(retrofit.create(ProgramProgressRepositoryImpl.ProgramProgressApiService.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
