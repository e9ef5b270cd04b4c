package fr.telrobex.login.core.data.catchupform

import okhttp3.RequestBody
import unnamed.dj0
import unnamed.e29
import unnamed.jm8
import unnamed.pa9
import unnamed.ze5

interface CatchUpFormApiService {
    /**
     * The {app} and {userId} placeholders take the values of the parameters bound to those names.
     */
    @e29("/v3/{app}/user/finalize-registration/{userId}")
    suspend fun finalizeRegistration(
        @ze5("X-Refresh-Token") refreshToken: String,
        @ze5("Authorization") accessToken: String,
        @pa9("app") app: String,
        @pa9("userId") userId: String,
        @dj0 missingInfo: RequestBody
    ): jm8<Any>
}
