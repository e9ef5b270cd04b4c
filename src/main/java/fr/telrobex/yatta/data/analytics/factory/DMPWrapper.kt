/*
 * Sends page-view events to the DMP library, enriched with app, user and push-channel data. The
 * constructor launches a coroutine that reads the remote activation flag and sets the global
 * DMPManager config with the advertising id. DmpStoreRatingChecker writes that same config. Each
 * sendEvent call launches its own coroutine on the same dispatcher, and nothing makes it wait for
 * setup to finish.
 */
package fr.telrobex.yatta.data.analytics.factory

import android.content.Context
import com.urbanairship.UAirship
import fr.telrobex.common.extensions.plusIfNotNull
import fr.telrobex.dmp.DMPConfig
import fr.telrobex.dmp.DMPManager
import fr.telrobex.dmp.data.model.Event
import fr.telrobex.yatta.BuildConfig
import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import java.io.Serializable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DMPWrapper(
    private val context: Context,
    private val uAirship: UAirship,
    private val userRepository: UserInfoRepository,
    private val remoteConfig: RemoteConfig,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Starts true, so events pass until the remote flag has been read.
     */
    private var isActivated: Boolean = true

    init {
        CoroutineScope(dispatcher).launch {
            val advertisingId = UserUtils.getAdvertisingId(context)
            // Only the exact string "false" turns sending off; any other value, including an empty
            // one, keeps it on.
            isActivated = remoteConfig.getString("ios_dmp_activated") != "false"
            DMPManager.config =
                DMPConfig(
                    appId = "YOUR_DMP_ACCOUNT_ID",
                    secret = "YOUR_DMP_PUBLISHER_ID",
                    keyId = "YOUR_DMP_CLIENT_NAME",
                    advertisingId = advertisingId
                )
        }
    }

    fun sendEvent(variables: Map<String, Serializable>) {
        // The flag is read on the caller's thread before launching, using whatever value setup has
        // written so far.
        if (!isActivated) return
        CoroutineScope(dispatcher).launch {
            // A null user counts as logged out and gives a null account id.
            val user = userRepository.getUserInfo()
        val userIsLoggedIn = user?.isConnected ?: false
        val userAccountId = user?.publicId

        // Each later plus replaces a key of the same name from variables. A caller-supplied
        // version_app, offre, is_user_disconnected or os is therefore overwritten. The result is
        // copied into a HashMap for the Event.
        DMPManager.sendEvent(
            context,
            Event(
                eventName = "page_view",
                properties = HashMap(
                    variables
                        .plus("version_app" to BuildConfig.VERSION_NAME)
                        .plus("offre" to "france.tv")
                        .plusIfNotNull("channelId", uAirship.channel.id)
                        .plusIfNotNull("\$user_account_id", userAccountId)
                        .plus("is_user_disconnected" to if (!userIsLoggedIn) "yes" else "no")
                        .plus("os" to "Android")
                )
            )
        )
        }
    }

    companion object
}
