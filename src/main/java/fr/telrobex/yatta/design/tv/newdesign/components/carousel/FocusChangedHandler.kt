/*
 * Focus callback for one carousel item that saves the item's focus key and index into the
 * carousel's shared saveable state, then notifies the caller.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import fr.telrobex.yatta.design.tv.model.CarouselItem

internal class FocusChangedHandler<CONTENT>(
    val focusedKey: MutableState<String?>,
    val key: String,
    val focusedIndex: MutableState<Int?>,
    val index: Int,
    val onItemFocused: (Int, CarouselItem<CONTENT>) -> Unit,
    val item: CarouselItem<CONTENT>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // hasFocus is also true when a child of the item holds focus. Losing focus changes
        // nothing, so the last focused item stays remembered.
        if (focusState.hasFocus) {
            focusedKey.value = key
            focusedIndex.value = index
            onItemFocused(index, item)
        }
    }
}
