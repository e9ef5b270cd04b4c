package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.domain.content.Content

// Bound reference to onContentClick, leaving its last two arguments at their defaults
private class AdapterContentClickReference2(private val receiver: PlayerPageFragment) : (Content, Int, String) -> Unit {
    /**
     * Behaves exactly like AdapterContentClickReference, but instances of the two never compare
     * equal.
     */
    override fun invoke(content: Content, position: Int, label: String) {
        receiver.onContentClick(content, position, label)
    }
}
