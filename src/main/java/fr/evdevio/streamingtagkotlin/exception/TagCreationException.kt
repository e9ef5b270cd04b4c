/*
 * Exception that puts a fixed creation-failure text in front of its message; the second
 * constructor leaves the cause null.
 */
package fr.evdevio.streamingtagkotlin.exception

class TagCreationException(message : String, cause: Throwable?) : Exception("Streaming Tag creation failed : $message", cause) {

    constructor(message: String) : this(message, null)
}
