/*
 * Observes a category page keyed by its path, supplying the category-specific fetch and link
 * loading to AbstractObservePageUseCase. Callers pass the path to refresh(categoryPath), which
 * stores it and then runs the inherited refresh. fetchPage reads the page for that path from
 * CategoryRepository. loadLinks fills in section links and writes the result back under the same
 * path.
 */
package fr.telrobex.androidtv.category.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePageUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Page.CategoryPage
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.CategoryRepository

class ObserveCategoryPageUseCase(
    resumableVideoDataStore: ResumableVideoDataStore,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    private val repository: CategoryRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
) : AbstractObservePageUseCase<CategoryPage>(
    repository,
    resumableVideoDataStore,
    playlistProgressMapper,
    filterVideosItemUseCase
) {
    /**
     * Null until refresh(categoryPath) is first called, so fetchPage throws
     * IllegalArgumentException before then.
     */
    private var categoryPath: String? = null


    override suspend fun fetchPage(): CategoryPage? {
        return repository.getCategoryPage(
            categoryPath ?: throw IllegalArgumentException("categoryPath cannot be null")
        )
    }

    override suspend fun getNewPageKey() = categoryPath

    suspend fun refresh(categoryPath: String) {
        this.categoryPath = categoryPath
        refresh()
    }

    override suspend fun loadLinks(page: CategoryPage) {
        // Copied to a local so the cache lambdas keep this path even if refresh changes the field
        // meanwhile. With no path set, no links are loaded.
        val categoryPath = categoryPath ?: return
        loadSectionLinkUseCase.loadLinksInPage(
            page = page,
            copy = {
                copy(collections = it)
            },
            getCache = {
                repository.getCategoryPage(categoryPath)
            },
            setCache = {
                repository.update(categoryPath, it)
            }
        )
    }
}
