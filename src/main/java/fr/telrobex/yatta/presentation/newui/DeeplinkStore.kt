/*
 * Holds one deep link URI in an atomic reference that starts empty; each put replaces the previous
 * one.
 */
package fr.telrobex.yatta.presentation.newui

import android.net.Uri

import java.util.concurrent.atomic.AtomicReference

class DeeplinkStore {
    private val deeplinkUri = AtomicReference<Uri>(Uri.EMPTY)

    fun getString(): String = deeplinkUri.get().toString()

    fun put(deeplinkUrl: Uri) = deeplinkUri.set(deeplinkUrl)
}
