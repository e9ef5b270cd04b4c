/*
 * Asks the geo web service for the user's country code and turns every failure into an
 * FtvPlayerException. An unknown host becomes an error that depends on whether the device is
 * connected. Other exceptions become UnknowError, but coroutine cancellation is passed through
 * unchanged. A null or empty code in the reply becomes GeoLocatorInvalidResponseError.
 */
package fr.telrobex.player.core.scheduler

import android.content.Context
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.webservice.service.geo.GeoWebService
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class GeoLocatorImpl(
    private val geoWebService: GeoWebService,
    private val context: Context
) : GeoLocator {

    @Throws(FtvPlayerException::class)
    override suspend fun getUserCountryCode(): String {
        val countryCode = try {
            // Any null along this chain, such as a missing body, gives a null countryCode.
            geoWebService.edgeScape().body()?.reponse?.geoInfo?.countryCode
        } catch (exception: UnknownHostException) {
            // Reports the error as unresolved when the device is offline, and as an unknown host
            // when it has a connection.
            if (!NetworkUtil.isConnected(context)) {
                throw FtvPlayerException(
                    FtvPlayerError.NetworkAccessUnresolvedError,
                    null,
                    exception
                )
            } else {
                throw FtvPlayerException(
                    FtvPlayerError.NetworkAccessUnknownHostError,
                    null,
                    exception
                )
            }
        } catch (exception: CancellationException) {
            // Rethrown as it is, so cancelling the coroutine is not wrapped as UnknowError.
            throw exception
        } catch (exception: Exception) {
            throw FtvPlayerException(
                FtvPlayerError.UnknowError,
                null,
                exception
            )
        }
        // Example: a reply with countryCode "" fails takeIf, so this throws just as it would for
        // null.
        return countryCode?.takeIf { it.isNotEmpty() }
            ?: throw FtvPlayerException(
                FtvPlayerError.GeoLocatorInvalidResponseError,
                null,
                Exception()
            )
    }
}
