package fr.telrobex.yatta.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import fr.telrobex.tracking.TrackingPianoRepository;

import javax.inject.Provider;

public final class TrackingPianoModule_ProvidesTrackingPianoRepositoryFactory
    implements Provider {
  public static TrackingPianoRepository providesTrackingPianoRepository(
      TrackingPianoModule instance, Context context) {
    // The repository is built from the given context. Dagger throws NullPointerException if the
    // module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesTrackingPianoRepository(context));
  }
}
