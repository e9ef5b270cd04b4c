/*
 * Provides a TrackingExecutor; the provider has no scope annotation, so each injection receives a
 * newly constructed one.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.data.internal.executor.TrackingExecutor

@Module
class ExecutorModule {

    @Provides
    fun providesTrackingExecutor(): TrackingExecutor = TrackingExecutor()
}
