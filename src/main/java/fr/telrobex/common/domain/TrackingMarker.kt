/*
 * Holds a tracking level, a label and optional indicator and custom-variable maps, read through a
 * typed key.
 */
package fr.telrobex.common.domain

data class TrackingMarker(
    val level: Int,
    val label: String,
    val indicators: Map<Int, String>?,
    val customVariables: Map<String, String>?
) {

    fun getCustomVariable(key: CustomVariable): String? {
        return customVariables?.get(key.value)
    }

    companion object {
        /**
         * Sentinel marker with level -1, an empty label and empty maps.
         */
        val ABSENT = TrackingMarker(-1, "", emptyMap(), emptyMap())
    }
}
