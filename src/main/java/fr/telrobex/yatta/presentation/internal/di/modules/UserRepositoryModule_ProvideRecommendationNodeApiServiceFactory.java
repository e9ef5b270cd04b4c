/*
 * Produces the recommendation node API service by handing a Context to UserRepositoryModule. The
 * module's return value is passed through, and a null one makes the call throw a
 * NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService;

import javax.inject.Provider;

public final class UserRepositoryModule_ProvideRecommendationNodeApiServiceFactory {
  public static RecommendationNodeApiService provideRecommendationNodeApiService(
      UserRepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendationNodeApiService(context));
  }
}
