/*
 * Supplies a TrackingExecutor from ExecutorModule.providesTrackingExecutor, either through get()
 * or directly through the static method. create() builds a provider bound to one module.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.internal.executor.TrackingExecutor;

import javax.inject.Provider;

public final class ExecutorModule_ProvidesTrackingExecutorFactory implements
    Provider<TrackingExecutor> {
  private final ExecutorModule module;

  public ExecutorModule_ProvidesTrackingExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public TrackingExecutor get() {
    return providesTrackingExecutor(module);
  }

  /**
   * Returns a new factory on each call. The module is only stored here, and it is not invoked
   * until get() runs.
   */
  public static ExecutorModule_ProvidesTrackingExecutorFactory create(ExecutorModule module) {
    return new ExecutorModule_ProvidesTrackingExecutorFactory(module);
  }

  public static TrackingExecutor providesTrackingExecutor(ExecutorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesTrackingExecutor());
  }
}
