/*
 * Provision-only component for tracking code: context, resources, an event-sending use case, the
 * tracking executor and the concrete NPS repository. It also exposes the root NonProxyComponent,
 * so holders can reach its other bindings.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import android.content.Context
import android.content.res.Resources
import fr.telrobex.yatta.data.internal.executor.TrackingExecutor
import fr.telrobex.yatta.data.user.repository.NpsRepositoryImpl
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase

interface TrackingComponent {
    fun context(): Context
    fun sendEventUseCase(): SendEventUseCase
    fun trackingExecutor(): TrackingExecutor
    fun resources(): Resources
    fun npsRepository(): NpsRepositoryImpl
    fun nonProxyComponent(): NonProxyComponent
}
