/*
 * Models a pictogram as either one URL or URLs keyed by age, and picks the URL to show for an age,
 * falling back to the nearest age key when there is no exact match.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable(with = PictoSerializer::class)
sealed class Picto {
    @Serializable(with = SingleAsStringSerializer::class)
    data class Single(val url: String) : Picto()

    @Serializable(with = ByAgeObjectSerializer::class)
    data class ByAge(val urls: Map<Int, String>) : Picto()

    fun urlForAge(age: Int?): String? = when (this) {
        is Single -> url
        is ByAge -> urlForAge(urls, age)
    }

    private fun urlForAge(urls: Map<Int, String>, age: Int?): String? {
        if (urls.isEmpty()) return null
        // Without an age, the smallest age key wins; for keys 3 and 6 that is the URL under 3.
        if (age == null) return urls[urls.keys.minOrNull()]
        urls[age]?.let { return it }

        // No exact match: use the first key closest to the requested age
        val nearest = urls.keys.minByOrNull { kotlin.math.abs(it - age) }
        return urls[nearest]
    }
}
