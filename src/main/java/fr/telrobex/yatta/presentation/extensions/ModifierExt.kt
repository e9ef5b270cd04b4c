package fr.telrobex.yatta.presentation.extensions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.tripleTaps(action: () -> Unit): Modifier {
    return pointerInput(Unit) {
        // Both counters live inside the pointerInput coroutine, so they persist between taps.
        // lastTapTime starting at 0 makes the first tap's gap huge, so counting always starts
        // afresh.
        var lastTapTime = 0L
        var tapCount = 0
        // A detected double tap adds two to the shared count, so the action runs here when it
        // follows one tap within 500 ms, or on the next tap otherwise.
        fun handleDoubleTap(offset: Offset) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTapTime <= 500) { // Within the 500 ms tap window
                tapCount += 2
                if (tapCount >= 3) {
                    action() // Execute the action for double tap
                    tapCount = 0 // Reset counter
                }
            } else {
                tapCount = 2 // Start fresh with the first two taps
            }
            lastTapTime = currentTime
        }
        fun handleTripleTap(offset: Offset) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTapTime <= 500) { // Within the 500 ms tap window
                tapCount++
            } else {
                tapCount = 1 // Start fresh with the first tap
            }
            if (tapCount == 3) {
                action() // Execute the action for triple tap
                tapCount = 0 // Reset counter
            }
            // The time is stored after counting, so each 500 ms window runs from the previous tap:
            // taps at 0, 400 and 800 ms reach 3.
            lastTapTime = currentTime
        }
        // Double taps and single taps share the same counter
        detectTapGestures(
            onDoubleTap = { offset -> handleDoubleTap(offset) },
            onTap = { offset -> handleTripleTap(offset) }
        )
    }
}
