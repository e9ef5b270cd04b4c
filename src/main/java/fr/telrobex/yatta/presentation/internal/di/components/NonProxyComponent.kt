/*
 * Root graph for the presentation layer. Its inject methods fill the application, BaseActivity and
 * two injector classes. Its provision methods expose context, user and device repositories,
 * executors, analytics and remote config. A dependent component such as MainComponent sees only
 * bindings listed here, and ComponentProvider passes this instance to its builder. It also creates
 * the fragment, activity and view-holder subcomponents that ComponentProvider returns.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import android.content.Context
import fr.telrobex.yatta.data.internal.executor.TrackingExecutor
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.device.repository.DeviceRepository
import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.internal.TrackingInjector
import fr.telrobex.yatta.presentation.internal.UserInjector
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.BaseActivity

interface NonProxyComponent {

    //Injecters
    fun inject(yattaApplication: YattaApplication)
    fun inject(baseActivity: BaseActivity)
    fun inject(trackingInjector: TrackingInjector)
    fun inject(userInjector: UserInjector)

    //Exposed to sub-graphs.
    fun context(): Context
    fun userInfoRepository(): UserInfoRepository
    fun threadExecutor(): ThreadExecutor
    fun postExecutionThread(): PostExecutionThread
    fun trackingExecutor(): TrackingExecutor
    fun analyticsRepository(): AnalyticsRepository
    fun deviceRepository(): DeviceRepository
    fun remoteConfig(): RemoteConfig

    /**
     * Subcomponent factories: each call gives a child graph that inherits all of this graph's
     * bindings, not just the exposed ones.
     */
    fun fragmentComponent(): FragmentComponent
    fun activityComponent(): ActivityComponent
    fun viewHolderComponent(): ViewHolderComponent
}
