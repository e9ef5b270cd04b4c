/*
 * Connects an OkHttp Call.Factory to NetworkClient. The request is converted and the call awaited.
 * The response is then mapped and handed to `block`, whose result is returned.
 */
package unnamed

import okhttp3.Call

/**
 * As a value class, it wraps the factory with no separate object in most uses.
 */
@JvmInline
value class CallFactoryNetworkClient(private val callFactory: Call.Factory) : NetworkClient {

    override suspend fun <T> executeRequest(
        request: NetworkRequest,
        block: suspend (NetworkResponse) -> T,
    ): T = executeRequest(callFactory, request, block)
}

private suspend inline fun <T> executeRequest(
    callFactory: Call.Factory,
    request: NetworkRequest,
    crossinline block: suspend (NetworkResponse) -> T,
): T {
    val okHttpRequest = request.toRequest()
    val call = callFactory.newCall(okHttpRequest)
    val response = call.await()

    // `use` closes the response after `block` returns or throws, so `block` must finish reading
    // the body first.
    return response.use { block(it.toCoilResponse()) }
}
