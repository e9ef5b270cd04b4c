/*
 * Wraps a Call so that its results come back as Either values. Each request is forwarded to the
 * proxy, and ResultMapper turns the raw response into an Either using paramType. execute blocks on
 * the given scope's context, while enqueue launches a coroutine in that scope and reports to the
 * callback. Request, cancel, state and timeout queries go straight to the proxy.
 */
package unnamed

import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okio.Timeout
import unnamed.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse
import java.lang.reflect.Type

@Suppress("TooGenericExceptionCaught", "TooGenericExceptionThrown")
internal class EitherCall<T : Any>(
    private val proxy: Call<T>,
    private val paramType: Type,
    private val coroutineScope: CoroutineScope,
) : Call<Either<T>> {

    override fun request(): Request = proxy.request()

    override fun cancel() = proxy.cancel()

    /**
     * Blocks the caller until the proxy finishes and wraps the mapped result in a successful
     * Response; exceptions from execute or from mapping propagate instead of becoming failures.
     */
    override fun execute(): Response<Either<T>> = runBlocking(coroutineScope.coroutineContext) {
        Response.success(ResultMapper.map(proxy.execute(), paramType))
    }

    override fun isExecuted(): Boolean = proxy.isExecuted

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun timeout(): Timeout = proxy.timeout()

    override fun enqueue(callback: Callback<Either<T>>) {
        coroutineScope.launch {
            try {
                // awaitResponse suspends until the proxy completes, and any exception it throws is
                // caught below.
                val result = ResultMapper.map(proxy.awaitResponse(), paramType)
                callback.onResponse(this@EitherCall, Response.success(result))
            } catch (e: Exception) {
                // Failures also arrive through onResponse, as a successful Response carrying
                // Either.failure, so this method never calls onFailure.
                callback.onResponse(this@EitherCall, Response.success(Either.failure(e)))
            }
        }
    }

    /**
     * Clones the proxy so the copy can run again, keeping the same paramType and scope.
     */
    override fun clone(): Call<Either<T>> = EitherCall(proxy.clone(), paramType, coroutineScope)

}
