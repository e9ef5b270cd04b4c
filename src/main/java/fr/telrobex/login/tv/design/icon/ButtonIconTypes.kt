/*
 * Pairs the secondary and tertiary styles of an icon button.
 */
package fr.telrobex.login.tv.design.icon

data class ButtonIconTypes(
    val secondary: ButtonIconType,
    val tertiary: ButtonIconType,
)
