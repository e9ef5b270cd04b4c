/*
 * Creates shared flows that replay the latest value by default, and wraps them as NavigationFlow.
 */
package fr.telrobex.yatta.presentation.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

fun <T> NavigationMutableSharedFlow(
    replay: Int = 1,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): MutableSharedFlow<T> = MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)

/**
 * Each call makes a new wrapper with its own collecting flag.
 */
fun <T> MutableSharedFlow<T>.asNavigationFlow(): NavigationFlow<T> =
    NavigationFlow(this)
