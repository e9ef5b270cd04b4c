package fr.telrobex.androidtv.common.domain

interface ProviderDetectionStrategy {
    /**
     * Unlike getCurrentProvider, it takes no brand.
     */
    fun isLivesEnabled(): Boolean

    /**
     * Get the current provider based on the provided brand.
     *
     * @param brand The brand, may be null.
     * @return The provider, or null.
     */
    fun getCurrentProvider(brand: String?): Provider?
}
