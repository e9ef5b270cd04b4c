package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.TagPageApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UnderTagRepositoryModule_ProvidesServiceFactory implements Provider {
  public static TagPageApiService providesService(UnderTagRepositoryModule instance, Retrofit retrofit) {
    // A null service from the module throws NullPointerException here instead of being injected
    // downstream.
    return Preconditions.checkNotNullFromProvides(instance.providesService(retrofit));
  }
}
