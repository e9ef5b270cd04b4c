/*
 * Binds the FakeBookmarksRepository type to a BookmarksRepositoryInteractor that wraps the
 * SavedContentRepository taken from the Koin graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.yatta.data.bookmarks.BookmarksRepositoryInteractor
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val bookMarkModule = module(createdAtStart = false) {
    defineBookmarkBeans()
}

private fun Module.defineBookmarkBeans() {

    fun Scope.createFakeBookmarksRepository(params: ParametersHolder): FakeBookmarksRepository {
        return BookmarksRepositoryInteractor(
            get<SavedContentRepository>()
        )
    }

    // A factory rather than a single, so each lookup builds a new interactor; whether they share
    // one SavedContentRepository depends on how that bean is scoped.
    factory { createFakeBookmarksRepository(it) }
}
