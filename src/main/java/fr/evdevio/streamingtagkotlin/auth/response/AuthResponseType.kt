package fr.evdevio.streamingtagkotlin.auth.response

/**
 * PROVIDED: parsed from the auth server's answer; GENERATED: built locally when none came.
 */
enum class AuthResponseType {
    PROVIDED,
    GENERATED
}
