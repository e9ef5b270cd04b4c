/*
 * Decides whether to offer the store rating prompt from the user's DMP segments. Construction
 * launches a coroutine that sets the global DMPManager config with the advertising id, the same
 * way DMPWrapper does. shouldCheckRating blocks its calling thread until the segment fetch
 * returns.
 */
package fr.telrobex.yatta.data.analytics.factory

import android.content.Context
import fr.telrobex.dmp.DMPConfig
import fr.telrobex.dmp.DMPManager
import fr.telrobex.dmp.data.Result
import fr.telrobex.yatta.domain.user.UserUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DmpStoreRatingChecker(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {
    init {
        CoroutineScope(dispatcher).launch {
            val advertisingId = UserUtils.getAdvertisingId(context)
            DMPManager.config =
                DMPConfig(
                    appId = "YOUR_DMP_ACCOUNT_ID",
                    secret = "YOUR_DMP_PUBLISHER_ID",
                    keyId = "YOUR_DMP_CLIENT_NAME",
                    advertisingId = advertisingId
                )
        }
    }

    fun shouldCheckRating(): Boolean {
        // Stays false when the result is not a success or the segments lack the id.
        var shouldCheckRating = false
        runBlocking {
            val segment = DMPManager.getSegments()
            // Users in this DMP segment are eligible for the store rating prompt
            if (segment is Result.Success
                && segment.value.contains("70021")
            ) {
                shouldCheckRating = true
            }
        }
        return shouldCheckRating
    }
}
