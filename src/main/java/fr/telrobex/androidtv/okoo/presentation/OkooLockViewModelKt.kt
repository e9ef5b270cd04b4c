/*
 * Input constants: a hyphen marks an empty slot and spaces separate the slots.
 */
@file:JvmName("OkooLockViewModelKt")

package fr.telrobex.androidtv.okoo.presentation

internal const val SPACE: Char = ' '

internal const val EMPTY: String = ""

const val DEFAULT_INPUT_TEXT = "- - -"

internal const val HYPHEN: Char = '-'
