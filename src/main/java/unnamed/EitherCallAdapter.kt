package unnamed

import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import unnamed.Call
import unnamed.CallAdapter
import retrofit2.awaitResponse
import java.lang.reflect.Type

/**
 * A Retrofit call adapter for [Either] type. This adapter transforms responses into [Either] instances wrapped in a
 * [Deferred], encapsulating both success and failure cases.
 *
 * @param T The base response type returned by the API call.
 * @param resultType The response type this adapter reports to Retrofit.
 * @param paramType The type used when mapping the response into an [Either].
 * @param coroutineScope The [CoroutineScope] in which asynchronous operations will be executed.
 */
class EitherDeferredCallAdapter<T : Any>(
    private val resultType: Type,
    private val paramType: Type,
    private val coroutineScope: CoroutineScope
) : CallAdapter<T, Deferred<Either<T>>> {

    /**
     * Returns the type of the response this adapter expects.
     *
     * @return The result type given to this adapter.
     */
    override fun responseType(): Type = resultType

    /**
     * Adapts a [Call] with response type [T] into a [Deferred] with response type [Either].
     *
     * @param call The Retrofit call to adapt.
     * @return A [Deferred] that will complete with an [Either] containing the result of the call.
     */
    override fun adapt(call: Call<T>): Deferred<Either<T>> {
        val deferred: CompletableDeferred<Either<T>> = CompletableDeferred()

        // Registered before the request starts, so a consumer cancelling the deferred also cancels
        // the HTTP call.
        deferred.invokeOnCompletion { throwable -> cancelOnFailure(deferred, call, throwable) }

        coroutineScope.launch {
            try {
                val response = call.awaitResponse()

                // complete returns false if the deferred was already cancelled, so a late response
                // is dropped.
                deferred.complete(response.toEither(paramType))
            } catch (exception: Exception) {
                // Also catches CancellationException, so cancelling the scope completes the
                // deferred with a failure rather than cancelling it.
                deferred.complete(Either.failure(exception))
            }
        }

        // Returned at once; the request runs in coroutineScope.
        return deferred
    }

    /**
     * Cancels the Retrofit call when the deferred has been cancelled.
     *
     * @param deferred The deferred object that has completed.
     * @param call The Retrofit call that may need to be canceled.
     * @param throwable The throwable the deferred completed with, if any.
     */
    private fun cancelOnFailure(
        deferred: CompletableDeferred<Either<T>>,
        call: Call<T>,
        throwable: Throwable?
    ) {
        // The handler also runs on normal completion, so only a cancelled deferred cancels the
        // call, and only once.
        if (deferred.isCancelled && !call.isCanceled) {
            call.cancel()
        }
    }
}
