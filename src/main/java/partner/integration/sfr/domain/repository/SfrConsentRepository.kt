package partner.integration.sfr.domain.repository

import kotlinx.coroutines.flow.Flow

import partner.integration.sfr.domain.model.Consent

interface SfrConsentRepository {
    /**
     * consents is read once; collect consentsFlow to receive later lists.
     */
    val consents: List<Consent>
    val consentsFlow: Flow<List<Consent>>
}
