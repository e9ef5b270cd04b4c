/*
 * Reads a remote-config boolean for the Olympics counter and exposes it as a cold Flow that emits
 * one RemoteOlympics per collection. A successful read becomes Success; HTTP and I/O failures
 * become Error with the exception's localized message or the fallback text.
 */
package fr.telrobex.androidtv.event.data

import fr.telrobex.androidtv.common.data.RemoteConfigKey
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

class OlympicsUseCase(
    private val config: RemoteConfig
) {

    @Suppress("TooGenericExceptionCaught")
    operator fun invoke(): Flow<RemoteOlympics> = flow {
        val defaultMessage = "An unexpected error occurred"
        try {
            val shouldShow = config.coGet<Boolean>(RemoteConfigKey.ShowOlympicsCounter)
            emit(RemoteOlympics.Success(shouldShow))
        } catch (httpException: HttpException) {
            emit(RemoteOlympics.Error(httpException.localizedMessage ?: defaultMessage))
        } catch (exception: IOException) {
            emit(RemoteOlympics.Error(exception.localizedMessage ?: defaultMessage))
        }
    }
}
