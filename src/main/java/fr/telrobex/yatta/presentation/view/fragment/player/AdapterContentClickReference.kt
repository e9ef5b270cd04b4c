package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.domain.content.Content

// Bound reference to onContentClick, leaving its last two arguments at their defaults
private class AdapterContentClickReference(private val receiver: PlayerPageFragment) : (Content, Int, String) -> Unit {
    /**
     * No equals override, so two wrappers around one fragment compare unequal.
     */
    override fun invoke(content: Content, position: Int, label: String) {
        receiver.onContentClick(content, position, label)
    }
}
