package fr.telrobex.cmp

/**
 * EXEMPT is a third state, neither OPT_IN nor OPT_OUT, so handle it explicitly.
 */
public enum class Consent {
    /**
     * User has given consent
     */
    OPT_IN,

    /**
     * User has NOT given consent
     */
    OPT_OUT,

    /**
     * Vendor is EXEMPT from user's consent
     */
    EXEMPT
}
