package fr.telrobex.yatta.data.internal.utils

import java.util.Date

object ApiUtils {
    const val DEFAULT_LONG_VALUE = -1L

    const val INVALID_NUMBER = -1

    const val DELIMITER = ","

    // Empty string returned for a null or empty url
    private const val EMPTY = ""

    /**
     * Get the device time delta relative to the server time.
     * @param serverDate server date
     * @return Long device time delta
     */
    fun getDeviceTimeDelta(serverDate: Date) =
        System.currentTimeMillis() - serverDate.time

    /**
     * Parse an Int from a string and return -1 if the parsing fail.
     * @param toParse Value to parse
     * @return parsed value or -1 on failure.
     */
    fun parseInt(toParse: String?): Int =
        try {
            // A null input gives INVALID_NUMBER. The string "-1" also returns -1, so a caller
            // cannot tell it apart from a failed parse.
            toParse?.toInt()
                ?: INVALID_NUMBER
        } catch (nfe: NumberFormatException) {
            INVALID_NUMBER
        }

    /**
     * Replace "/" by "_" in API program
     * @param apiUrl API address with "/"
     * @return adapted api resource
     */
    fun replaceApiDelimiter(apiUrl: String?): String = apiUrl?.let {
        if (it.isEmpty()) {
            EMPTY
        } else {
            // Every "/" is replaced, for example "a/b/c" becomes "a_b_c".
            it.replace("/", "_")
        }
    }?: EMPTY
}
