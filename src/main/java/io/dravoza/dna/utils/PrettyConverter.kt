/*
 * Formats byte counts with 1000-based unit letters and one decimal place, using the default
 * locale.
 */
package io.dravoza.dna.utils

import java.util.Locale

import kotlin.math.ln
import kotlin.math.pow

object PrettyConverter {
    private const val ss = "kMGTPE"
    private const val unit = 1000.0

    fun bytesToReadableFormat(bytes: Long): String {
        val locale = Locale.getDefault()

        val doubleBytes = bytes.toDouble()

        if (doubleBytes < unit) {
            return "$bytes B"
        } else {
            // exp is the whole power of 1000 below the value. For example, 1500 gives exp 1, the
            // value 1.5 and ss[0], which formats as "1.5 kB".
            val exp = (ln(doubleBytes) / ln(unit)).toInt()
            return String.format(locale, "%.1f %sB",
                    doubleBytes / unit.pow(exp.toDouble()),
                    ss[exp - 1])
        }
    }
}
