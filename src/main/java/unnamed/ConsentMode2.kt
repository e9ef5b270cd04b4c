package unnamed

/**
 * Only OPT_IN maps visitorConsent to 1; OPT_OUT and EXEMPT map to 0.
 */
enum class ConsentMode2(private val label: String, private val visitorConsent: Int) {
    OPT_IN(label = "optin", visitorConsent = 1),
    OPT_OUT(label = "optout", visitorConsent = 0),
    EXEMPT(label = "exempt", visitorConsent = 0),
    ;
}
