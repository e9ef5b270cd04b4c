/*
 * Wraps a Retrofit call so that callers get a NetworkResponse instead of an exception or an error
 * callback. A successful response with a body becomes a success carrying the HTTP code. Error
 * codes, null bodies and thrown failures become failures. Cancellation, cloning, the request and
 * the timeout are forwarded to the delegate, so only result handling differs from the wrapped
 * call.
 */
package fr.telrobex.login.core.data.libs.retrofit.adapter

import fr.telrobex.login.core.data.libs.retrofit.response.NetworkResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Adapts a `Call<T>` to a `Call<NetworkResponse<T>>`: a successful response becomes
 * [NetworkResponse.Success], an HTTP error or a network failure becomes [NetworkResponse.Failure].
 * No file defined it; written from [NetworkResponseAdapterFactory], which builds it with the
 * success body type.
 */
class NetworkResponseAdapter(
    private val successType: Type,
) : CallAdapter<Any, Call<NetworkResponse<Any>>> {

    /**
     * Tells Retrofit which type to convert the body into. This is the T inside NetworkResponse<T>,
     * not the wrapper itself.
     */
    override fun responseType(): Type = successType

    override fun adapt(call: Call<Any>): Call<NetworkResponse<Any>> = NetworkResponseCall(call)

    private class NetworkResponseCall<T : Any>(private val delegate: Call<T>) : Call<NetworkResponse<T>> {

        override fun enqueue(callback: Callback<NetworkResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Failures are also delivered through onResponse, so the caller's callback
                    // never receives onFailure from this call.
                    callback.onResponse(this@NetworkResponseCall, Response.success(NetworkResponse.failure(t)))
                }
            })
        }

        override fun execute(): Response<NetworkResponse<T>> = try {
            Response.success(toNetworkResponse(delegate.execute()))
        } catch (t: Throwable) {
            // Any Throwable from the delegate or the mapping is caught here, so execute returns a
            // failure rather than rethrowing.
            Response.success(NetworkResponse.failure(t))
        }

        private fun toNetworkResponse(response: Response<T>): NetworkResponse<T> {
            val body = response.body()
            // A successful code with a null body, such as 204 No Content, becomes a failure
            // carrying an HttpException and code 204.
            return if (response.isSuccessful && body != null) {
                NetworkResponse.success(body, response.code())
            } else {
                NetworkResponse.failure(
                    retrofit2.HttpException(response),
                    response.code(),
                    response.errorBody()?.string()
                )
            }
        }

        // Clones the delegate so the copy can be executed again. The wrapper holds no state of its
        // own.
        override fun clone(): Call<NetworkResponse<T>> = NetworkResponseCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
