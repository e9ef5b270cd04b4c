// Stand-in for ExoPlayer 2.19's extension-okhttp (not served by Maven Central): an HttpDataSource
// that makes its requests through an OkHttp Call.Factory.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSource private constructor(
    private val callFactory: Call.Factory,
    private val defaultRequestProperties: HttpDataSource.RequestProperties,
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {
        private val defaultRequestProperties = HttpDataSource.RequestProperties()

        override fun setDefaultRequestProperties(properties: Map<String, String>): Factory = apply {
            defaultRequestProperties.clearAndSet(properties)
        }

        override fun createDataSource(): OkHttpDataSource = OkHttpDataSource(callFactory, defaultRequestProperties)
    }

    private val requestProperties = HttpDataSource.RequestProperties()
    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesToRead = C.LENGTH_UNSET.toLong()
    private var bytesRead = 0L

    override fun getUri(): Uri? = response?.let { Uri.parse(it.request.url.toString()) } ?: dataSpec?.uri

    override fun getResponseCode(): Int = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

    override fun setRequestProperty(name: String, value: String) = requestProperties.set(name, value)

    override fun clearRequestProperty(name: String) = requestProperties.remove(name)

    override fun clearAllRequestProperties() = requestProperties.clear()

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        bytesRead = 0
        transferInitializing(dataSpec)
        val response = try {
            callFactory.newCall(request(dataSpec)).execute()
        } catch (e: IOException) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        val body = response.body
        // Every unsuccessful code throws here, 416 included. The library's data source instead
        // opens a 416 for a position at the resource's end as an empty read of 0 bytes.
        if (!response.isSuccessful || body == null) {
            val bytes = body?.bytes() ?: ByteArray(0)
            response.close()
            throw HttpDataSource.InvalidResponseCodeException(
                response.code, response.message, null, response.headers.toMultimap(), dataSpec, bytes
            )
        }
        stream = body.byteStream()
        // A 200 to a request for a range from a position means the whole resource came: skip to it.
        if (response.code == 200 && dataSpec.position != 0L) stream!!.skipFully(dataSpec.position, dataSpec)
        bytesToRead = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length
            else body.contentLength().takeIf { it >= 0 } ?: C.LENGTH_UNSET.toLong()
        transferStarted(dataSpec)
        return bytesToRead
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        var toRead = length
        if (bytesToRead != C.LENGTH_UNSET.toLong()) {
            val left = bytesToRead - bytesRead
            if (left == 0L) return C.RESULT_END_OF_INPUT
            toRead = minOf(toRead.toLong(), left).toInt()
        }
        val read = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSourceException.createForIOException(e, dataSpec!!, HttpDataSourceException.TYPE_READ)
        }
        if (read == -1) return C.RESULT_END_OF_INPUT
        bytesRead += read
        bytesTransferred(read)
        return read
    }

    override fun close() {
        if (response != null) {
            response?.close()
            response = null
            stream = null
            transferEnded()
        }
    }

    private fun request(dataSpec: DataSpec): Request {
        val builder = Request.Builder().url(dataSpec.uri.toString())
        val headers = defaultRequestProperties.snapshot + requestProperties.snapshot + dataSpec.httpRequestHeaders
        headers.forEach { (name, value) -> builder.header(name, value) }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length != C.LENGTH_UNSET.toLong()) (dataSpec.position + dataSpec.length - 1).toString() else ""
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) builder.header("Accept-Encoding", "identity")
        val body = dataSpec.httpBody?.toRequestBody()
            ?: if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) ByteArray(0).toRequestBody() else null
        return builder.method(dataSpec.httpMethodString, body).build()
    }

    private fun InputStream.skipFully(count: Long, dataSpec: DataSpec) {
        var left = count
        val scratch = ByteArray(4096)
        while (left > 0) {
            val read = read(scratch, 0, minOf(left, scratch.size.toLong()).toInt())
            if (read == -1) {
                throw HttpDataSourceException(dataSpec, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE,
                    HttpDataSourceException.TYPE_OPEN)
            }
            left -= read
        }
    }
}
