/*
 * Builds the tracking repository on demand as a Dagger Provider. The factory keeps the module and
 * a Context provider, and each get() pulls a Context and hands it to the static method. That
 * method asks the module for the repository and turns a null result into a NullPointerException.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.tracking.TrackingPianoRepository;

import javax.inject.Provider;

public final class TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory
    implements Provider<TrackingPianoRepository> {
  private final TrackingPianoModule module;

  private final Provider<Context> contextProvider;

  public TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory(TrackingPianoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingPianoRepository get() {
    // Nothing is cached here: every call fetches a fresh Context and asks the module again.
    return providesTrackingPianoRepository(module, contextProvider.get());
  }

  public static TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory create(
      TrackingPianoModule module, Provider<Context> contextProvider) {
    return new TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory(module, contextProvider);
  }

  public static TrackingPianoRepository providesTrackingPianoRepository(
      TrackingPianoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesTrackingPianoRepository(context));
  }
}
