/*
 * Groups consent per tracker: a nullable FreeWheel string-and-switch pair, plus a three-way state
 * each for Piano, Nielsen and Youbora.
 */
package fr.telrobex.player.tracking.consent

data class FtvConsent(
    val freeWheelConsent: FreeWheelConsent?,
    val pianoConsent: ConsentState,
    val nielsenConsent: ConsentState,
    val youboraConsent: ConsentState,
) {
    enum class ConsentState {
        ENABLED,
        EXEMPTED,
        DISABLED,
    }

    enum class ConsentSwitch {
        OPT_IN, OPT_OUT
    }
}
