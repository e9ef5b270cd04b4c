/*
 * Null-or-empty negations for String and CharSequence, whose contracts let the compiler smart-cast
 * the receiver to non-null after a true result.
 */
package fr.telrobex.yatta.domain.internal.utils

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@ExperimentalContracts
fun String?.isNeitherNullNorEmpty(): Boolean {
    contract { returns(true) implies (this@isNeitherNullNorEmpty != null) }
    return !isNullOrEmpty()
}

@ExperimentalContracts
fun CharSequence?.isNeitherNullNorEmpty(): Boolean {
    contract { returns(true) implies (this@isNeitherNullNorEmpty != null) }
    return !isNullOrEmpty()
}
