/*
 * Implements NetworkApiClient on a Ktor HttpClient that uses OkHttp with 60-second connect, read
 * and write timeouts unless another engine is injected. Each request method builds a fresh
 * HttpRequestBuilder and wraps it in an HttpStatement. It adds a Bearer Authorization header when
 * a token is given, then the caller's headers. Except for the download stream, each request runs
 * through safeApiCall, which switches to the injected dispatcher and turns the response or
 * exception into a NetworkResult. The language stored by setLanguage is mutable instance state,
 * and only get sends it as Accept-Language.
 */
package com.melmetix.network.ktor

import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkClientConfig
import com.melmetix.network.NetworkResult
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.logging.LogLevel as KtorLogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.InternalAPI
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

internal class KtorNetworkApiClientImpl(
    private val config: NetworkClientConfig,
    engine: HttpClientEngine = OkHttp.create {
        config {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }
    },
    private val dispatcher: CoroutineDispatcher,
) : NetworkApiClient {

    // While this is null, addLanguageHeader returns the caller's headers unchanged and no
    // Accept-Language is sent.
    private var currentLanguage: String? = null

    // One client is built per instance and reused by every request method. DefaultRequest adds the
    // User-Agent from config to every request, but only when config.userAgent is non-null.
    private val client: HttpClient =
        HttpClient(engine) {
            install(Logging) {
                // Ktor's logger output is forwarded to the app's own log at Debug level.
                logger = object : Logger {
                    override fun log(message: String) {
                        log(LogLevel.Debug) { message }
                    }

                }
                // At INFO, Ktor logs request and response summary lines but not headers or bodies,
                // so the Authorization values added below are not printed by this plugin.
                level = KtorLogLevel.INFO
            }

            install(DefaultRequest) {
                config.userAgent?.let {
                    header("User-Agent", it)
                }
            }
        }

    // Appends Accept-Language at the end of the list rather than replacing it. For example,
    // [("X-A","1")] with language "de" becomes [("X-A","1"),("Accept-Language","de")]. If the
    // caller already passed Accept-Language, both values end up appended to the request.
    private fun addLanguageHeader(
        headers: List<Pair<String, String>>,
    ): List<Pair<String, String>> {
        val newHeaders = currentLanguage?.let { language ->
            headers + ("Accept-Language" to language)
        } ?: headers
        return newHeaders
    }

    // Runs the request on the injected dispatcher and classifies the result. A status of 200
    // through 299 becomes Success with the body text. Any other status that comes back as a normal
    // response becomes HttpError, so a 404 with body "missing" yields HttpError(404, "missing").
    private suspend fun safeApiCall(call: suspend () -> HttpResponse): NetworkResult =
        withContext(dispatcher) {
            try {
                log<CoroutineScope>(LogLevel.Debug) { "safeAPICall" }
                val response = call()
                // Logs null when the server sends no X-Cache header.
                log<CoroutineScope>(LogLevel.Debug) { "response header " + response.headers["X-Cache"] }
                log<CoroutineScope>(LogLevel.Debug) { "response status :" + response.status }

                // The range is inclusive, so a 204 with an empty body yields Success with an empty
                // string.
                if (response.status.value in 200..299) {
                    NetworkResult.Success(response.bodyAsText())
                } else {
                    NetworkResult.Error.HttpError(
                        response.status.value,
                        response.bodyAsText()
                    )
                }
            } catch (e: ClientRequestException) {
                NetworkResult.Error.HttpError(e.response.status.value, e.response.bodyAsText())
            } catch (e: ServerResponseException) {
                NetworkResult.Error.HttpError(e.response.status.value, e.response.bodyAsText())
            } catch (e: IOException) {
                NetworkResult.Error.NetworkError(e)
            } catch (e: Exception) {
                NetworkResult.Error.UnknownError(e)
            }
        }

    // Unlike get, this method does not add the Accept-Language header.
    override suspend fun delete(
        url: String,
        accessToken: String?,
        headers: List<Pair<String, String>>,
    ): NetworkResult =
        safeApiCall {
            HttpStatement(builder = HttpRequestBuilder().apply {
                url(url)
                headers {
                    if (accessToken != null) {
                        append(HttpHeaders.Authorization, "Bearer $accessToken")
                    }
                    headers.forEach { append(it.first, it.second) }
                }
                contentType(ContentType.Application.Json)
                method = HttpMethod.Delete

            }, client).execute()
        }

    override suspend fun get(
        url: String,
        accessToken: String?,
        queryParameters: List<Pair<String, Any?>>,
        headers: List<Pair<String, String>>,
    ): NetworkResult =
        safeApiCall {
            HttpStatement(builder = HttpRequestBuilder().apply {
                url(url)
                headers {
                    if (accessToken != null) {
                        append(HttpHeaders.Authorization, "Bearer $accessToken")
                    }
                    // This is the only request path that adds the stored language header.
                    addLanguageHeader(headers).forEach { append(it.first, it.second) }
                }
                contentType(ContentType.Application.Json)
                // Ktor's parameter skips null values, so [("page",2),("q",null)] produces only
                // page=2 in the query string.
                queryParameters.forEach {
                    parameter(it.first, it.second)
                }
                method = HttpMethod.Get
            }, client).execute()
        }

    // Reads the raw response channel directly, without going through the body pipeline
    @OptIn(InternalAPI::class)
    override suspend fun getInputStreamForDownloadFileFromUrl(
        url: String,
    ): InputStream =
        HttpStatement(builder = HttpRequestBuilder().apply {
            // This request bypasses safeApiCall, so exceptions reach the caller and no status
            // check happens. It sends no Authorization or Accept-Language header; only the
            // DefaultRequest User-Agent is added.
            url(url)
            method = HttpMethod.Get
        }, client).execute().content.toInputStream()

    override suspend fun multipartFormData(
        url: String,
        fileParamName: String,
        fileName: String,
        byteArray: ByteArray,
        contentType: String,
        accessToken: String?,
        formData: Map<String, String>,
        headers: List<Pair<String, String>>,
    ): NetworkResult =
        safeApiCall {
            // No JSON content type is set here because MultiPartFormDataContent supplies the
            // multipart Content-Type along with its boundary.
            HttpStatement(builder = HttpRequestBuilder()
                .apply {
                    url(url)
                    // The part name is fileParamName. Content-Disposition carries only the file name,
                    // and the part's content type is the caller-given one.
                    setBody(MultiPartFormDataContent(formData {
                        // The body holds a single part: the raw byteArray named fileParamName.
                        append(fileParamName,
                            byteArray,
                            Headers.build {
                                append(HttpHeaders.ContentType, contentType)
                                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                            })
                    }))
                    // Progress callbacks fire as the body is written and only produce debug log
                    // lines.
                    onUpload { bytesSentTotal, contentLength ->
                        log<HttpRequestBuilder>(LogLevel.Debug) {
                            "bytes: $bytesSentTotal, total:$contentLength"
                        }
                    }
                    headers {
                        if (accessToken != null) {
                            append(HttpHeaders.Authorization, "Bearer $accessToken")
                        }
                        headers.forEach { append(it.first, it.second) }
                    }
                    // The caller's headers are appended after Authorization, so a caller-supplied
                    // Authorization results in two values.
                    method = HttpMethod.Post
                }, client).execute()
        }

    // When body is null, no body is set, but the JSON Content-Type header is still declared.
    override suspend fun patch(
        url: String,
        body: String?,
        accessToken: String?,
        headers: List<Pair<String, String>>,
    ): NetworkResult =
        safeApiCall {
            HttpStatement(builder = HttpRequestBuilder().apply {
                url(url)
                contentType(ContentType.Application.Json)
                body?.let { setBody(it) }
                headers {
                    if (accessToken != null) {
                        append(HttpHeaders.Authorization, "Bearer $accessToken")
                    }
                    headers.forEach { append(it.first, it.second) }
                }
                method = HttpMethod.Patch
            }, client).execute()
        }

    override suspend fun post(
        url: String,
        body: String?,
        accessToken: String?,
        headers: List<Pair<String, String>>,
    ): NetworkResult {
        // safeApiCall already converts exceptions from the request into results. This outer catch
        // only logs and wraps, as UnknownError, whatever still escapes it.
        return try {
            safeApiCall {
                // The token is masked to "***" when present and printed as null when absent, while
                // the body is logged in full.
                log<KtorNetworkApiClientImpl>(LogLevel.Debug) {
                    "post body:$body , url:$url , accessToken: ${accessToken?.let { "***" }}"
                }
                HttpStatement(builder = HttpRequestBuilder().apply {
                    url(url)
                    contentType(ContentType.Application.Json)
                    body?.let { setBody(it) }
                    headers {
                        if (accessToken != null) {
                            append(HttpHeaders.Authorization, "Bearer $accessToken")
                        }
                        headers.forEach { append(it.first, it.second) }
                    }
                    method = HttpMethod.Post
                }, client).execute()
            }
        } catch (e: Exception) {
            log<KtorNetworkApiClientImpl>(LogLevel.Error) { "Error during POST request: ${e.message}" }
            NetworkResult.Error.UnknownError(e)
        }
    }

    // Same construction as patch, differing only in the HTTP method.
    override suspend fun put(
        url: String,
        body: String?,
        accessToken: String?,
        headers: List<Pair<String, String>>,
    ): NetworkResult
        = safeApiCall {
            HttpStatement(builder = HttpRequestBuilder().apply {
                url(url)
                contentType(ContentType.Application.Json)
                body?.let { setBody(it) }
                headers {
                    if (accessToken != null) {
                        append(HttpHeaders.Authorization, "Bearer $accessToken")
                    }
                    headers.forEach { append(it.first, it.second) }
                }
                method = HttpMethod.Put
            }, client).execute()
        }

    // The new value affects only get requests issued after this call; requests already built keep
    // the header they were given.
    override fun setLanguage(language: String) {
        currentLanguage = language
    }

}
