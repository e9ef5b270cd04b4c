/*
 * Holds four display flags with defaults; only isSnackBarDark can change after construction.
 */
package fr.telrobex.login.core

data class LoginTheme(
    var isSnackBarDark: Boolean = false,
    val isFtvApp: Boolean = true,
    val supportPhone: Boolean = false,
    val supportTablet: Boolean = false,
)
