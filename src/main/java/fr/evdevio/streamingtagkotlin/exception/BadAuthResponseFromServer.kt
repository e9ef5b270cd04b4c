/*
 * Checked exception whose message and cause are both optional and default to null.
 */
package fr.evdevio.streamingtagkotlin.exception

class BadAuthResponseFromServer(message : String? = null, cause: Throwable? = null)
    : Exception(message, cause)
