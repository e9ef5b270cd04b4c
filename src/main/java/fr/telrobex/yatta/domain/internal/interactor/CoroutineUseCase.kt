/*
 * Sets UseCase's first type argument to Any and makes clear a no-op.
 */
package fr.telrobex.yatta.domain.internal.interactor

abstract class CoroutineUseCase<Params> : UseCase<Any, Params> {

    override fun clear() {
    }
}
