/*
 * Enumerates the five kinds a NewCtaConfig can take, from PROGRAM to ACTION_URL.
 */
package fr.telrobex.yatta.design.molecule.models

enum class NewCtaType {
    PROGRAM,
    CHANNEL,
    EVENT,
    RESULTS,
    ACTION_URL
}
