/*
 * Suspending wrapper that asks the home repository to clear its cache.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.common.domain.repositories.HomeRepository

class ClearHomeCacheUseCase(private val repository: HomeRepository) {
    suspend operator fun invoke() {
        repository.clearCache()
    }
}
