/*
 * Disabled outranks activated, so getValue(true, true) returns disabled.
 */
@file:JvmName("DpStateKt")

package fr.telrobex.yatta.design.mobile.newdesign.components.model

fun DpState.getValue(isActivated: Boolean, isDisabled: Boolean) = if (isDisabled) {
    disabled
} else if (isActivated) {
    active
} else {
    default
}
