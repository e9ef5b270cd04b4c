/*
 * Sends page-view events to Analytics and keeps the DMP configuration in step with the user's
 * hint. Construction launches a coroutine that reads a remote flag into enabled and starts both
 * watchers. It then seeds userHintUuid from the repository. Each new hint, whether it comes from
 * the user-info flow, from sendEvent or from the seed, makes observeAndUpdateConfig rebuild the
 * DmpConfig through Analytics.setConfig. sendEvent adds fixed app, OS and connection fields to the
 * caller's map before tracking.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.Serializable

class DmpTracker2(
    private val context: Context,
    private val userRepository: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val environment: UserSession,
    dispatcherProvider: DispatcherProvider,
    private val userInfoFlowUseCase: Navigator2,
    getCurrentEnvironment: EnvironmentProvider<UserSession>,
) {

    /**
     * Starts true, so events sent before the remote flag is read still go out. Any flag value
     * other than "false" also keeps it true.
     */
    private var enabled: Boolean = true
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the other watchers in this
     * scope.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.dispatcher())
    /**
     * StateFlow skips values equal to the current one, so an unchanged hint does not rebuild the
     * configuration.
     */
    private val userHintUuid = MutableStateFlow<String?>(null)
    private val targetEnvironment: TargetEnvironment =
        if (getCurrentEnvironment() == Environments.PROD) {
            TargetEnvironment.PROD
        } else {
            TargetEnvironment.PREPROD
        }

    init {
        scope.launch {
            enabled = remoteConfig.getString(
                RemoteConfigKeys.IsoDumpActivated
            ) != "false"
            observeAndUpdateConfig()
            observeUserInfo()
            userHintUuid.value = userRepository.getUserInfo().hint
        }
    }

    private fun observeAndUpdateConfig() {
        scope.launch {
            // fetch runs once before collecting, so every later configuration reuses the same
            // advertising id.
            val advertisingIdUtil = fetch(context)
            // Rebuild the DMP configuration each time the user hint changes
            userHintUuid.collectLatest {
                val env = targetEnvironment
                val id = advertisingIdUtil
                val dmpId = "mob:and:raw:$advertisingIdUtil"
                Analytics.setConfig(
                    DmpConfig(
                        applicationId = environment.appId(),
                        secret = environment.secret(),
                        keyId = environment.keyId(),
                        target = env,
                        devicePlatformUuid = id,
                        userHintUuid = userHintUuid.value,
                        pushChannelId = AirshipWrapper.instance.airshipChannelId(),
                        devicePlatformUuidAlias = dmpId
                    )
                )
            }
        }
    }

    private fun observeUserInfo() {
        scope.launch {
            userInfoFlowUseCase.flow().collect { userInfo ->
                userHintUuid.update { userInfo.hint }
            }
        }
    }

    fun sendEvent(variables: Map<String, Serializable>) {
        if (!enabled) return
        scope.launch {
            val userInfo = userRepository.getUserInfo()
            // If the repository's hint differs, this update triggers a configuration rebuild
            // alongside the tracked event.
            userHintUuid.update { userInfo.hint }
            Analytics.track(
                context, AnalyticsEvent(
                    eventType = "page_view", customEventData = HashMap(
                        variables.withEntry("version_app".to("11.14.1")).withEntry(
                                "offre".to(
                                    "tvapp.example"
                                )
                            ).withEntry(
                                "is_user_disconnected".to(
                                    if (userInfo.enabled) "no" else "yes"
                                )
                            ).withEntry("os".to("Android"))
                    )
                )
            )
        }
    }

    companion object
}
