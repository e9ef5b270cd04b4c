/*
 * Maps a nullable flipper's displayed child to a StateChild; null reads as LOADING and ignores
 * writes.
 */
package fr.telrobex.yatta.presentation.view.common

import android.widget.ViewFlipper

var ViewFlipper?.state: StateChild
    get() = StateChild.values()[this?.displayedChild ?: 0]
    set(value) {
        if (this == null || displayedChild == value.ordinal) return
        displayedChild = value.ordinal
    }
