package fr.evdevio.streamingtagkotlin.enumeration

/**
 * OPTIN measures with the user id; EXEMPT measures without it.
 */
enum class ConsentType(val value: String) {
    OPTIN("optin"),
    EXEMPT("exempt")
}
