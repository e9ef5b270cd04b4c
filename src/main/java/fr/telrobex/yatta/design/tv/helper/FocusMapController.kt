/*
 * Keeps one FocusRequester per string key so composables can be bound to requesters and focus
 * restored later. An optional external MutableState holds the last focused key.
 * lastOrFirstFocusRequester resolves that key against the map and falls back to the earliest
 * registered requester.
 */
package fr.telrobex.yatta.design.tv.helper

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class FocusMapController(
    private val lastFocusedKey: MutableState<String?>? = null
) {
    private val focusRequesters: MutableMap<String, FocusRequester> = mutableMapOf()

    fun getOrRegister(key: String): FocusRequester {
        // Repeated calls with the same key return the same requester.
        return focusRequesters.getOrPut(key) { FocusRequester() }
    }

    val lastFocusRequester: FocusRequester?
        get() = lastFocusedKey?.value?.let { focusRequesters[it] }

    fun updateLastFocusedKey(key: String) {
        lastFocusedKey?.value = key
    }

    operator fun get(key: String?): FocusRequester? {
        return key?.let {
            focusRequesters[it]
        }
    }

    val firstFocusRequester: FocusRequester?
        get() = focusRequesters.entries.firstOrNull()?.value

    val lastOrFirstFocusRequester: FocusRequester?
        get() = lastFocusRequester ?: firstFocusRequester

    val map: Map<String, FocusRequester>
        get() = focusRequesters

    fun clearSliderKeys(sliderUuid: String) {
        focusRequesters.keys
            .filter { it.startsWith("$sliderUuid-") }
            .forEach {
                focusRequesters.remove(it)
            }
    }
}
