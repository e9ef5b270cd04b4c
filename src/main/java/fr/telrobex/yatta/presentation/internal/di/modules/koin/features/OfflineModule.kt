/*
 * Groups offline Koin definitions: a domain module with a per-request table-deletion use case,
 * joined with the data module through includes.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.domain.DeleteTableUseCase
import fr.telrobex.common.domain.repositories.LikeDislikeRepository
import fr.telrobex.yatta.presentation.internal.di.modules.offlineDataModule
import org.koin.dsl.module

val offlineDomainModule = module {
    factory { DeleteTableUseCase(get<LikeDislikeRepository>()) }
}

val offlineModule = module {
    includes(offlineDomainModule, offlineDataModule)
}
