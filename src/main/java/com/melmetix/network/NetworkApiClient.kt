/*
 * Declares the SDK's HTTP calls as suspending functions, each taking an optional access token and
 * extra headers. All of them return a NetworkResult except the download call, which gives a raw
 * InputStream. getInstance builds the Ktor-backed implementation.
 */
package com.melmetix.network

import com.melmetix.network.ktor.KtorNetworkApiClientImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.InputStream

/**
 * The SDK's HTTP calls. A non-null accessToken is sent as a Bearer token.
 */
interface NetworkApiClient {
    suspend fun get(
        url: String,
        accessToken: String? = null,
        queryParameters: List<Pair<String, Any?>> = emptyList(),
        headers: List<Pair<String, String>> = emptyList(),
    ): NetworkResult

    suspend fun post(
        url: String,
        body: String? = null,
        accessToken: String? = null,
        headers: List<Pair<String, String>> = emptyList(),
    ): NetworkResult

    suspend fun put(
        url: String,
        body: String? = null,
        accessToken: String? = null,
        headers: List<Pair<String, String>> = emptyList(),
    ): NetworkResult

    suspend fun patch(
        url: String,
        body: String? = null,
        accessToken: String? = null,
        headers: List<Pair<String, String>> = emptyList(),
    ): NetworkResult

    suspend fun delete(
        url: String,
        accessToken: String? = null,
        headers: List<Pair<String, String>> = emptyList(),
    ): NetworkResult

    /**
     * Uploads fileContent under fileParamName with the given filename and media type, sending each
     * formData entry as a plain field alongside it.
     */
    suspend fun multipartFormData(
        url: String,
        fileParamName: String,
        filename: String,
        fileContent: ByteArray,
        mediaType: String,
        accessToken: String? = null,
        formData: Map<String, String> = emptyMap(),
        headers: List<Pair<String, String>> = emptyList(),
    ): NetworkResult

    suspend fun getInputStreamForDownloadFileFromUrl(urlString: String): InputStream

    fun setLanguage(language: String)

    companion object {
        // Each call builds a new client and passes it the dispatcher, Dispatchers.IO unless one is
        // given; nothing is cached here.
        fun getInstance(
            config: NetworkClientConfig,
            dispatcher: CoroutineDispatcher = Dispatchers.IO
        ): NetworkApiClient = KtorNetworkApiClientImpl(config, dispatcher = dispatcher)
    }
}
