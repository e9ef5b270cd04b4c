/*
 * A suspending action with no arguments or result, called as useCase() from a coroutine.
 */
package fr.telrobex.common.domain

interface DeleteRecoTokenUseCase {
    suspend operator fun invoke()
}
