/*
 * Distinguishes the two device kinds, mobile and TV.
 */
package fr.telrobex.cmp

public enum class Platform {
    MOBILE,
    TV
}
