/*
 * Adapts a Retrofit call into a Deferred Either. adapt launches the request in the coroutine scope
 * when it runs, not when the Deferred is awaited. It completes the Deferred with the converted
 * response, or with any thrown exception as a failure.
 */
package fr.telrobex.common.data.adapters.result

import fr.telrobex.common.domain.models.Either
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.awaitResponse

internal class EitherDeferredCallAdapter<T: Any>(
    private val resultType: Type,
    private val paramType: Type,
    private val coroutineScope: CoroutineScope,
) : CallAdapter<T, Deferred<Either<T>>> {

    private fun onCompletion(deferred: CompletableDeferred<Either<T>>, call: Call<T>, e: Throwable?) {
        // Only cancelling the returned Deferred cancels the HTTP call, and only if it is not
        // already cancelled; normal completion leaves the call alone.
        if (deferred.isCancelled && !call.isCanceled) {
            call.cancel()
        }
    }

    override fun responseType() = resultType

    override fun adapt(call: Call<T>): Deferred<Either<T>> {
        val deferred = CompletableDeferred<Either<T>>().apply {
            invokeOnCompletion { e ->
                onCompletion(this, call, e)
            }
        }

        coroutineScope.launch {
            try {
                val response = call.awaitResponse()
                deferred.complete(response.toEither(paramType))
            } catch (e: Exception) {
                deferred.complete(Either.failure(e))
            }
        }
        return deferred
    }
}
