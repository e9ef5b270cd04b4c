/*
 * Pairs each consent purpose with its platform identifier, read through id.
 */
package fr.telrobex.cmp

public enum class Purposes(public val id: String) {
    AUDIENCE_MEASUREMENT("mesureda-dJLFcmdp"),

    TARGETED_ADVERTISING("cookies"),

    CUSTOM_CONTENT("personnali-2G8aCWAB"),

    AUDIENCE_MEASUREMENT_TV("mesureda-zCz3npmH")
}
