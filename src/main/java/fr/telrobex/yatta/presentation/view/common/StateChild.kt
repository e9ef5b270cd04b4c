package fr.telrobex.yatta.presentation.view.common

/**
 * The ordinals are the ViewFlipper child indices used by the state extension, so the order must
 * match the flipper's children.
 */
enum class StateChild {
    LOADING,
    CONTENT,
    ERROR,
    EMPTY
}
