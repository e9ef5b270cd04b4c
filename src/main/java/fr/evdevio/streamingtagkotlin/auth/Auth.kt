/*
 * Requests a session for a serial, delivering the AuthResponse through a callback.
 */
package fr.evdevio.streamingtagkotlin.auth

import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse

internal interface Auth {
    fun requestSession(serial: String, onComplete: (AuthResponse) -> Unit)
}
