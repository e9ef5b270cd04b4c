/*
 * Supplies the PremierePageApiService nested in PremiereChannelPageRepositoryImpl.
 * OverseasPageModule builds it from a Retrofit instance resolved on each get().
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.PremiereChannelPageRepositoryImpl;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OverseasPageModule_ProvideProgramPageApiServiceFactory implements Provider<PremiereChannelPageRepositoryImpl.PremierePageApiService> {
  private final OverseasPageModule module;

  /**
   * Resolved before the module call, so an exception here stops the call before the module is
   * reached.
   */
  private final Provider<Retrofit> retrofit;

  public OverseasPageModule_ProvideProgramPageApiServiceFactory(OverseasPageModule module,
      Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  /**
   * Returns PremiereChannelPageRepositoryImpl.PremierePageApiService under the name
   * provideProgramPageApiService, matching the module method it forwards to. A null service throws
   * a NullPointerException.
   */
  public static PremiereChannelPageRepositoryImpl.PremierePageApiService provideProgramPageApiService(
      OverseasPageModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgramPageApiService(retrofit));
  }

  @Override
  public PremiereChannelPageRepositoryImpl.PremierePageApiService get() {
    return provideProgramPageApiService(module, retrofit.get());
  }
}
