/*
 * Provides string helpers for display: one upper-cases the first character, the other reads a hex
 * color with a fallback.
 */
package fr.telrobex.yatta.design.utils

import androidx.compose.ui.graphics.Color
import java.util.Locale

fun String.capitalized(): String {
    return if (this.isNotEmpty()) {
        buildString {
            val first = this@capitalized.first()
            // titlecase is used so characters that have a separate title form convert properly,
            // and a first character that is not lowercase is kept as it is.
            append(if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString())
            append(this@capitalized.substring(1))
        }
    } else {
        this@capitalized
    }
}

fun String.getColor(fallbackColor: Color): Color {
    return try {
        var hex = this
        // The leading # is stripped and then added back, so both "FF0000" and "#FF0000" parse. Any
        // string that parseColor rejects returns fallbackColor.
        if (hex.startsWith("#")) {
            hex = hex.substring(1)
        }
        Color(android.graphics.Color.parseColor("#$hex"))
    } catch (e: Exception) {
        fallbackColor
    }
}
