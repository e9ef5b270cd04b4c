/*
 * Hands out one cache repository per module instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepositoryImpl

class ProgramCacheRepositoryModule {
    /**
     * Built once with the module, so every provide call returns this same object and callers share
     * its cached state.
     */
    private val repo = ProgramCacheRepositoryImpl()

    fun provideProgramCacheRepository(): ProgramCacheRepository = repo

}
