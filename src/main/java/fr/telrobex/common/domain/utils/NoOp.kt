package fr.telrobex.common.domain.utils

/** "Nothing to do", as a statement or a branch value (written from the View screens' callbacks). */
val NO_OP: Unit = Unit
