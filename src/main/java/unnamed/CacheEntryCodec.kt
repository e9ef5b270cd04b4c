/*
 * Converts a NetworkResponse to a line-based text form and back: the status code, request time,
 * response time and header line count each go on their own line, followed by one "name:value" line
 * per header value. readResponse must read the fields in the same order that writeResponse writes
 * them.
 */
package unnamed

internal object CacheEntryCodec {
    fun writeResponse(
        response: NetworkResponse,
        sink: BufferedSink,
    ) {
        sink
            .writeDecimalLong(response.code.toLong())
            .writeByte(10)
        sink
            .writeDecimalLong(response.requestMillis)
            .writeByte(10)
        sink
            .writeDecimalLong(response.responseMillis)
            .writeByte(10)
        // The count is the total number of values, not names, because a name with two values is
        // written as two lines; for example, one name with values a and b gives 2.
        val headerSize =
            response.headers
                .asMap()
                .entries
                .sumOf { it.value.size }
        sink
            .writeDecimalLong(headerSize.toLong())
            .writeByte(10)
        for ((key, values) in response.headers.asMap()) {
            for (value in values) {
                sink
                    .writeUtf8(key)
                    .writeUtf8(":")
                    .writeUtf8(value)
                    .writeByte(10)
            }
        }
    }

    fun readResponse(source: BufferedSource): NetworkResponse {
        val code = source.readUtf8LineStrict().toInt()
        val requestMillis = source.readUtf8LineStrict().toLong()
        val responseMillis = source.readUtf8LineStrict().toLong()
        val headersBuilder = NetworkHeaders.Builder()
        val headerCount = source.readUtf8LineStrict().toInt()
        // This reads exactly headerCount lines, so a count that disagrees with the lines written
        // makes the read go wrong or fail.
        repeat(headerCount) {
            headersBuilder.append(source.readUtf8LineStrict())
        }
        return NetworkResponse(
            code = code,
            requestMillis = requestMillis,
            responseMillis = responseMillis,
            headers = headersBuilder.build(),
        )
    }
}
