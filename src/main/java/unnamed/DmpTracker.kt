/*
 * Sets up the DMP SDK once, off the calling thread, as soon as a tracker is built. Construction
 * launches a coroutine on the IO dispatcher that gets a store rating and the current user's hint,
 * then passes them to DmpManager.initialize along with the injected environment's app id, key and
 * subdomain kind.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DmpTracker(
    private val context: Context,
    private val environment: Environment,
    private val userRepository: UserRepository,
    getCurrentEnvironment: EnvironmentProvider<Environment>,
    dispatcherProvider: DispatcherProvider
) {
    private val defaultDispatcher = dispatcherProvider.getDefault()
    private val ioDispatcher = dispatcherProvider.io()
    private val scope = CoroutineScope(Job() + ioDispatcher)
    /**
     * Only PROD maps to AppEnvironment.PROD, and any other value from the provider becomes
     * PREPROD.
     */
    private val appEnvironment: AppEnvironment =
        if (getCurrentEnvironment() == Environments.PROD) AppEnvironment.PROD else AppEnvironment.PREPROD
    private val ratingState = MutableStateFlow<String?>(null)

    init {
        scope.launch {
            val storeRating = getStoreRating(context)
            ratingState.value = userRepository.getUser().hint
            // The store rating is used twice, once as storeRating and once inside the user agent,
            // so a rating value X gives mob:and:raw:X.
            DmpManager.initialize(
                DmpConfig(
                    appId = environment.dmpAppId,
                    key = environment.dmpKey,
                    subdomainKind = environment.dmpSubdomainKind,
                    appEnvironment = appEnvironment,
                    storeRating = storeRating,
                    hint = ratingState.value,
                    uniqueId = AirshipWrapper.getUniqueId(),
                    userAgent = "mob:and:raw:$storeRating"
                )
            )
        }
    }
}
