/*
 * Reads header lines from a buffered source until it reaches a blank line and collects them into
 * OkHttp Headers. All the lines read share one length budget.
 */
package unnamed

import okhttp3.Headers

internal class HeadersReader(private val source: BufferedSource) {
    private var headerLimit = HEADER_LIMIT.toLong()

    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            result.c(line)
        }
        return result.build()
    }

    fun readLine(): String {
        val line = source.readLine(headerLimit)
        // Each line's length is taken off the limit, so later reads get less. For example, a
        // 100-character line leaves 262044 of the 262144.
        headerLimit -= line.length
        return line
    }

    companion object {
        private const val HEADER_LIMIT = 256 * 1024
    }
}
