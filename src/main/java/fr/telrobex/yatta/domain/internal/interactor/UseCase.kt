/*
 * Declares only clear(), and each implementer decides what clearing does.
 */
package fr.telrobex.yatta.domain.internal.interactor

interface UseCase<T, P> {

    fun clear()
}
