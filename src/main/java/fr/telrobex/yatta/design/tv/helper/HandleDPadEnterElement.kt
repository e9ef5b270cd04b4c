package fr.telrobex.yatta.design.tv.helper

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.ModifierNodeElement
import unnamed.HandleDPadEnterNodeNode

// Modifier element that renders onClicks for the D-Pad Enter TV buttons.
//
// The work is performed in the node part; this element only:
// - creates an instance of our node class in create()
// - injects the values we need into our node instance in update()
internal class HandleDPadEnterElement(
    private val interactionSource: MutableInteractionSource,
    private val onClick: (() -> Unit)?,
): ModifierNodeElement<HandleDPadEnterNodeNode>() {
    /**
     * Always true, so it never makes two elements unequal.
     */
    private val enabled: Boolean = true

    override fun create(): HandleDPadEnterNodeNode = HandleDPadEnterNodeNode(
        interactionSource,
        onClick,
    )

    /**
     * The existing node is reused, so its state survives while its inputs change.
     */
    override fun update(node: HandleDPadEnterNodeNode) {
        node.interactionSource = interactionSource
        node.onClick = onClick
    }

    /**
     * Compose calls update() only when this returns false against the previous element, so every
     * input the node reads must be compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandleDPadEnterElement) return false
        return enabled == other.enabled &&
            interactionSource == other.interactionSource &&
            onClick == other.onClick
    }

    /**
     * Must agree with equals; the fixed trailing terms add the same amount for every instance.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + interactionSource.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        // onLongClick is always null
        result = 31 * result + 0
        // selected is always false
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String =
        "HandleDPadEnterElement(enabled=" + enabled + ", interactionSource=" + interactionSource +
            ", onClick=" + onClick + ", onLongClick=null, selected=false)"
}
