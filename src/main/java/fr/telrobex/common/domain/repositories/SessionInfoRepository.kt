/*
 * Okoo-mode flag with a write, a synchronous read and a StateFlow for observers; none of these
 * suspend.
 */
package fr.telrobex.common.domain.repositories

import kotlinx.coroutines.flow.StateFlow

interface SessionInfoRepository {
    fun saveIsInOkooMode(isInOkooMode: Boolean)
    fun isInOkooMode(): Boolean
    fun isInOkooModeFlowable(): StateFlow<Boolean>
}
