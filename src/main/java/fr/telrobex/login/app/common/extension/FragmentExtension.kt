package fr.telrobex.login.app.common.extension

import androidx.fragment.app.Fragment

/**
 *  Get the fragment tag. The tag is the fully qualified name of the fragment.
 */
val Fragment.fragmentTag: String
    get() {
        // Each subclass gets its own tag; instances of one class share it.
        return this::class.java.name
    }
