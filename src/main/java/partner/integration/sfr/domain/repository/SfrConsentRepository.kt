package partner.integration.sfr.domain.repository

import kotlinx.coroutines.flow.Flow

import partner.integration.sfr.domain.model.Consent

interface SfrConsentRepository {
    /**
     * getConsents reads once; collect getConsentsFlow to receive later lists.
     */
    fun getConsents(): List<Consent>
    fun getConsentsFlow(): Flow<List<Consent>>
}
