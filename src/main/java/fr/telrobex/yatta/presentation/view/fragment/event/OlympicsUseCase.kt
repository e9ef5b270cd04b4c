/*
 * Reads the show_olympics_counter boolean from remote config as a cold flow emitting one
 * RemoteOlympics. That is Success with the value, or Error with the exception message for HTTP and
 * I/O failures. Other exceptions reach the collector.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import fr.telrobex.yatta.data.remoteConfig.RemoteConfig
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class OlympicsUseCase(private val repo: RemoteConfig) {

    fun invoke(): Flow<RemoteOlympics> = flow {
        try {
            val configParam = repo.getBoolean("show_olympics_counter")
            emit(RemoteOlympics.Success(configParam))
        } catch (e: HttpException) {
            emit(RemoteOlympics.Error(e.localizedMessage ?: "An unexpected error occurred"))
        } catch (e: IOException) {
            emit(RemoteOlympics.Error(e.localizedMessage ?: "An unexpected error occurred"))
        }
    }
}
