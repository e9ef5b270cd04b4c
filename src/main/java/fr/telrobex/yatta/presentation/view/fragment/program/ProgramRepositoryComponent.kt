/*
 * Exposes the program cache repository to Dagger components that depend on it.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

interface ProgramRepositoryComponent {
    fun programCacheRepository(): ProgramCacheRepository
}
