/*
 * Forwards page-view analytics events to DMPManager and keeps its global config in step with the
 * user's public id. Construction launches one IO coroutine that reads a remote-config switch,
 * starts two collectors, and seeds publicIdFlow from the repository. Every distinct value of that
 * flow rebuilds DMPManager.config. sendEvent also pushes the repository's current public id into
 * the flow before sending.
 */
package fr.telrobex.yatta.data.analytics.trackers

import android.content.Context

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.dmp.DMPConfig
import fr.telrobex.dmp.DMPManager
import fr.telrobex.dmp.Env
import fr.telrobex.dmp.data.model.Event
import fr.telrobex.yatta.BuildConfig
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.domain.user.interactor.UserInfoFlowUseCase
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val DMP_APP_ID = "18190272"

class DmpWrapper(
    private val context: Context,
    private val userRepository: UserInfoRepository,
    private val remoteConfig: RemoteConfig,
    private val environment: Environment,
    val dispatcherProvider: DispatcherProvider,
    private val userInfoFlowUseCase: UserInfoFlowUseCase,
    getCurrentEnvironment: GetCurrentEnvironmentUseCase<Environment>
) {
    /**
     * Starts true, so events sent before the init coroutine reads remote config are still sent;
     * afterwards only the exact string "false" turns sending off.
     */
    private var isDumpActivated = true
    /**
     * SupervisorJob keeps one failing child, such as a send, from cancelling the long-running
     * collectors.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /**
     * A StateFlow does not re-emit an equal value, so the config is rebuilt only when the id
     * actually changes.
     */
    private val publicIdFlow = MutableStateFlow<String?>(null)
    /**
     * Evaluated once at construction; any environment other than ProdEnvironment maps to PREPROD.
     */
    private val env: Env =
        if (getCurrentEnvironment() == ProdEnvironment) Env.PROD else Env.PREPROD

    init {
        scope.launch {
            isDumpActivated =
                remoteConfig.getString(RemoteConfigKey.IsoDumpActivated) != "false"
            collectAdvertisingId()
            observeUserInfo()
            publicIdFlow.value = userRepository.getUserInfo().publicId
        }
    }

    private fun collectAdvertisingId() {
        scope.launch {
            val advertisingId = UserUtils.getAdvertisingId(context)
            // The advertising id is fetched once, before collection, and reused on every rebuild.
            // For example, id "abc" yields the raw id "mob:and:raw:abc".
            publicIdFlow.collectLatest {
                DMPManager.config = (
                    DMPConfig(
                        environment.dmpAppId,
                        environment.dmpSecretKey,
                        environment.dmpKeyId,
                        env,
                        advertisingId,
                        publicIdFlow.value,
                        UAirshipWrapper.channelId,
                        "mob:and:raw:${advertisingId}"
                    )
                )
            }
        }
    }

    private fun observeUserInfo() {
        scope.launch {
            userInfoFlowUseCase.getUserInfo().collect { user ->
                publicIdFlow.update { user.publicId }
            }
        }
    }

    fun sendEvent(variables: Map<String, Serializable>) {
        // Checked when called, before the coroutine is launched.
        if (!isDumpActivated) return

        scope.launch {
            // Make sure that we have updated User info
            val user = userRepository.getUserInfo()
            val isConnected = user.isConnected

            // Triggers a config rebuild in the collector if the id differs, but the send below
            // does not wait for it.
            publicIdFlow.update { user.publicId }

            // Caller keys come first, so the four fixed keys overwrite same-named entries in
            // variables; a connected user gets is_user_disconnected "no".
            DMPManager.sendEvent(
                context,
                Event(
                    PAGE_VIEW_EVENT,
                    HashMap(
                        variables +
                                (VERSION_APP_KEY to BuildConfig.VERSION_NAME) +
                                ("offre" to "france.tv") +
                                ("is_user_disconnected" to if (isConnected) "no" else "yes") +
                                ("os" to "Android")
                    )
                )
            )
        }
    }

    companion object {
        private const val PAGE_VIEW_EVENT = "page_view"
        private const val VERSION_APP_KEY = "version_app"
    }
}
