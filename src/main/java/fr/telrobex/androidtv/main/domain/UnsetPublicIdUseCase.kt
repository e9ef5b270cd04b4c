package fr.telrobex.androidtv.main.domain

import fr.telrobex.cmp.CmpWrapper

/**
 * Unset the public id on the CMP
 */
class UnsetPublicIdUseCase(
        private val cmpWrapper: CmpWrapper
) {
    /**
     * Not suspending, so it runs on the caller's dispatcher.
     */
    operator fun invoke() = cmpWrapper.unsetPublicId()
}
