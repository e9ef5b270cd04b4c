/*
 * Wraps a data-layer outcome as a success value or one of two payload-free errors; succeeded needs
 * non-null data.
 */
package fr.telrobex.login.core.data

sealed class DataResult<out R> {

    data class Success<out T>(val data: T) : DataResult<T>()
    data object ErrorGeneric : DataResult<Nothing>()
    data object ErrorRefreshTokenExpired : DataResult<Nothing>()
}

val DataResult<*>.succeeded
    get() = this is DataResult.Success && data != null
