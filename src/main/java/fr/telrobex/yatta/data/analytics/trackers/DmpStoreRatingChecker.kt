/*
 * Answers whether the user belongs to the DMP segment held in SEGMENT_DMP_RATE_US. Construction
 * starts a background job on the IO dispatcher that gathers the advertising id and the user's
 * public id, then assigns the global DMPManager.config. shouldCheckRating later queries DMPManager
 * for segments and returns true only when that segment is present.
 */
package fr.telrobex.yatta.data.analytics.trackers

import android.content.Context
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.dmp.DMPConfig
import fr.telrobex.dmp.DMPManager
import fr.telrobex.dmp.Env
import fr.telrobex.dmp.data.Result
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class DmpStoreRatingChecker(
    private val context: Context,
    private val environment: Environment,
    private val userRepository: UserInfoRepository,
    getCurrentEnvironment: GetCurrentEnvironmentUseCase<Environment>,
    dispatcherProvider: DispatcherProvider,
) {

    private val defaultDispatcher = dispatcherProvider.default
    private val ioDispatcher = dispatcherProvider.io
    /**
     * SupervisorJob keeps a failing child from cancelling the scope; the scope is never cancelled
     * in this class.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * Any environment other than ProdEnvironment, compared by equality, maps to Env.PREPROD.
     */
    private val dmpEnv =
        if (getCurrentEnvironment() == ProdEnvironment) Env.PROD else Env.PREPROD
    private val publicIdFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        scope.launch {
            val advertisingId = UserUtils.getAdvertisingId(context)
            // The public id is stored before the config is built, and the config reads it back
            // from publicIdFlow.value.
            publicIdFlow.value = userRepository.getUserInfo().publicId
            // Assigned only after both lookups return. The user agent appends the advertising id
            // to DMP_USER_AGENT_PREFIX, so an id abc gives mob:and:raw:abc.
            DMPManager.config =
                DMPConfig(
                    environment.dmpAppId,
                    environment.dmpSecretKey,
                    environment.dmpKeyId,
                    dmpEnv,
                    advertisingId,
                    publicIdFlow.value,
                    UAirshipWrapper.channelId,
                    "$DMP_USER_AGENT_PREFIX$advertisingId"
                )
        }
    }

    suspend fun shouldCheckRating() = withContext(defaultDispatcher) {
        when (val segments = DMPManager.getSegments()) {
            is Result.Error -> {
                // A failed segment lookup counts as not being in the segment, so an error never
                // leads to a rating check.
                false
            }

            is Result.Success -> {
                segments.value.contains(SEGMENT_DMP_RATE_US)
            }
        }
    }

    companion object {
        private const val DMP_USER_AGENT_PREFIX = "mob:and:raw:"
        private const val SEGMENT_DMP_RATE_US = "18190272"
    }
}
