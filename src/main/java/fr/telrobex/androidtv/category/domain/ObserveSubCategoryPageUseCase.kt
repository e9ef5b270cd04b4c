/*
 * Mirrors the category observer for subcategory pages, reading and updating them in
 * SubcategoryPageRepository under a path. Callers set it through refresh(subCategoryPath) before
 * the inherited refresh runs. fetchPage loads that page. loadLinks resolves section links and
 * stores the page, with its collections replaced, back under the same path.
 */
package fr.telrobex.androidtv.category.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePageUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Page.SubCategoryPage
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.SubcategoryPageRepository

class ObserveSubCategoryPageUseCase(
    resumableVideoDataStore: ResumableVideoDataStore,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    private val repository: SubcategoryPageRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
) : AbstractObservePageUseCase<SubCategoryPage>(
    repository,
    resumableVideoDataStore,
    playlistProgressMapper,
    filterVideosItemUseCase
) {
    /**
     * Stays null until refresh(subCategoryPath) runs. It is also returned as the page key, so the
     * key is null until then.
     */
    private var subCategoryPath: String? = null


    /**
     * Throws IllegalArgumentException if called before any path has been set.
     */
    override suspend fun fetchPage(): SubCategoryPage? {
        return repository.getSubCategoryPage(
            subCategoryPath ?: throw IllegalArgumentException("subCategoryPath cannot be null")
        )
    }

    override suspend fun getNewPageKey() = subCategoryPath

    suspend fun refresh(subCategoryPath: String) {
        this.subCategoryPath = subCategoryPath
        refresh()
    }

    override suspend fun loadLinks(page: SubCategoryPage) {
        // A null path skips link loading. The local copy pins the path that the getCache and
        // setCache lambdas read and write.
        val subCategoryPath = subCategoryPath ?: return
        loadSectionLinkUseCase.loadLinksInPage(
            page = page,
            copy = {
                copy(collections = it)
            },
            getCache = {
                repository.getSubCategoryPage(subCategoryPath)
            },
            setCache = {
                repository.update(subCategoryPath, it)
            }
        )
    }
}
