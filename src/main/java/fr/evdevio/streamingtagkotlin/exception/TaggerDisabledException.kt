package fr.evdevio.streamingtagkotlin.exception

/**
 * Signals use of a disabled tagger. By default the message tells callers to build a new instance.
 */
class TaggerDisabledException
/**
 * Create the error
 *
 * @param message a message that you can overwrite of default message
 */
(message: String = "This tagger has been disabled. You cannot reuse it. Please build a new one.") : Exception(message)
