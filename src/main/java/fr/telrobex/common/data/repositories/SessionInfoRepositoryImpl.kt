/*
 * Holds an in-memory mode flag twice: as a plain field for direct reads and as a StateFlow for
 * observers. Saving updates the flow first, then the field, and nothing is persisted.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.domain.repositories.SessionInfoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SessionInfoRepositoryImpl : SessionInfoRepository {

    private var inOkooMode = false
    private val inOkooModeFlow = MutableStateFlow(false)

    override fun isInOkooMode(): Boolean {
        return inOkooMode
    }

    override fun isInOkooModeFlowable(): StateFlow<Boolean> {
        return inOkooModeFlow
    }

    override fun saveIsInOkooMode(isInOkooMode: Boolean) {
        inOkooModeFlow.value = isInOkooMode
        this.inOkooMode = isInOkooMode
    }

}
