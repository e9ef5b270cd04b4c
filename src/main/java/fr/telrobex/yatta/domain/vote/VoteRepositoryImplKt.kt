/*
 * Koin wiring that builds a new VoteRepositoryImpl on each request, resolving its three
 * dependencies.
 */
@file:JvmName("VoteRepositoryImplKt")

package fr.telrobex.yatta.domain.vote

import org.koin.dsl.module

val voteModule = module {
    factory<VoteRepository> { VoteRepositoryImpl(get(), get(), get()) }
}
