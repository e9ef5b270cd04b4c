package fr.evdevio.streamingtagkotlin.auth

/**
 * FULL lets the tagger send hits; NONE disables it.
 */
enum class AuthAccessType {
    FULL,
    NONE
}
