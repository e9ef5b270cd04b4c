/*
 * Groups four button label types, one per button rank, into one value.
 */
package fr.telrobex.login.tv.design.label

data class ButtonLabelTypes(
    val primary: ButtonLabelType,
    val secondary: ButtonLabelType,
    val tertiary: ButtonLabelType,
    val quaternary: ButtonLabelType
)
