/*
 * Reports whether the layout's inner edit text holds text.
 */
package fr.telrobex.login.app.common.extension

import com.google.android.material.textfield.TextInputLayout

/**
 * Text made only of whitespace counts as not filled.
 */
val TextInputLayout.isFilled: Boolean
    get() = !this.editText?.text.toString().isBlank() &&
        this.editText?.text.toString().isNotEmpty()
