/*
 * Wraps a Retrofit Call so its outcome arrives as an Either instead of an error response or a
 * thrown exception. enqueue runs the wrapped call in the given coroutine scope, and execute blocks
 * on that scope's context. Cancel, request, timeout and the state queries go straight to the
 * wrapped call, and clone wraps a clone with the same type and scope.
 */
package fr.telrobex.common.data.adapters.result

import fr.telrobex.common.domain.models.Either
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

internal class EitherCall<T: Any>(
    private val proxy: Call<T>,
    private val paramType: Type,
    private val coroutineScope: CoroutineScope,
) : Call<Either<T>> {

    override fun cancel() {
        proxy.cancel()
    }

    override fun enqueue(callback: Callback<Either<T>>) {
        coroutineScope.launch {
            try {
                val response = proxy.awaitResponse().toEither(paramType)
                callback.onResponse(this@EitherCall, Response.success(response))
            } catch (e: Exception) {
                // onFailure is never used: a network or conversion exception arrives as
                // Either.failure inside a successful Response.
                callback.onResponse(this@EitherCall, Response.success(Either.failure(e)))
            }
        }
    }

    /**
     * Exceptions from proxy.execute are not caught here, unlike in enqueue, so they reach the
     * caller.
     */
    override fun execute(): Response<Either<T>> = runBlocking(coroutineScope.coroutineContext) {
        Response.success(proxy.execute().toEither(paramType))
    }

    override fun isCanceled() = proxy.isCanceled

    override fun isExecuted() = proxy.isExecuted

    override fun request(): Request = proxy.request()

    override fun timeout(): Timeout = proxy.timeout()

    override fun clone(): Call<Either<T>> = EitherCall(proxy.clone(), paramType, coroutineScope)
}
