/*
 * Sends the locally stored user's formatted public id to the CMP wrapper, running on the IO
 * dispatcher. If there is no stored user or no formatted id, nothing is sent.
 */
package fr.telrobex.androidtv.main.domain

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import kotlinx.coroutines.withContext

/**
 * Set the stored user's formatted public id on the CMP
 */
class SetPublicIdUseCase(
        private val cmpWrapper: CmpWrapper,
        private val userLocalRepository: UserLocalRepository,
        dispatcherProvider: DispatcherProvider
) {
    private val dispatcher = dispatcherProvider.io

    /**
     * The result is whatever setPublicId returns, or null when the call is skipped.
     */
    suspend operator fun invoke() = withContext(dispatcher) {
        userLocalRepository.getUser()?.getPublicIdFormatted()
                ?.let { cmpWrapper.setPublicId(it) }
    }
}
