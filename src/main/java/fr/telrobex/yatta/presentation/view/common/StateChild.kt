package fr.telrobex.yatta.presentation.view.common

import android.widget.ViewFlipper

/**
 * The children of the View screens' state flippers, in their layout order (written from the page
 * fragments' `setState` calls): loading, content, error, then the empty state where a page has one.
 */
enum class StateChild {
    LOADING,
    CONTENT,
    ERROR,
    EMPTY,
}

/** Shows the flipper's child of the given state; nothing happens on a flipper not found. */
fun ViewFlipper?.setState(state: StateChild) {
    this?.displayedChild = state.ordinal
}

/** The same, in the form the tab fragments call it. */
@JvmName("setStateOf")
fun setState(flipper: ViewFlipper?, state: StateChild) = flipper.setState(state)
