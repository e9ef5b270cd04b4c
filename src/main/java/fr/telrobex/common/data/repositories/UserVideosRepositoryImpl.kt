/*
 * Fetches one page of a user's bookmarked programs, bookmarked videos or seeks from the API for
 * the configured platform and turns it into a domain content page through the section transformer.
 * All three methods follow the same path: the API returns an Either, a Failure has its throwable
 * logged and becomes null, and only a successful page reaches the transformer. When the API
 * reports a Failure, callers get null rather than a page.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.UserVideosRepository
import timber.log.Timber

/**
 * Implementation for [UserVideosRepository]
 */
class UserVideosRepositoryImpl(private val api: UserVideosApiService,
                               private val sectionTransformer: JsonSectionTransformer,
                               private val platform: String) : UserVideosRepository
{
    override suspend fun getBookmarkPrograms(userId: String, numPage: Int): Contents.ContentPage?
    {
        // The when maps both Either branches to a nullable page, so a failure is logged here and
        // not passed on to the caller.
        val contentPage: JsonContentPage? = when (val data = api.getBookmarkProgramsPage(userId, numPage, platform)) {
            is Either.Success -> data.value
            is Either.Failure -> {
                Timber.e(data.throwable)
                null
            }
        }
        // run hands the page to the transformer as this, and a null page short-circuits the whole
        // result to null.
        return contentPage?.run {
            sectionTransformer.getContentPage(this)
        }
    }


    override suspend fun getBookmarkVideos(userId: String, numPage: Int): Contents.ContentPage?
    {
        val contentPage: JsonContentPage? = when (val data = api.getBookmarkVideosPage(userId, numPage, platform)) {
            is Either.Success -> data.value
            is Either.Failure -> {
                Timber.e(data.throwable)
                null
            }
        }
        return contentPage?.run {
            sectionTransformer.getContentPage(this)
        }
    }

    // Same handling as the bookmark methods, but the page comes from the seeks endpoint.
    override suspend fun getSeeksVideos(userId: String, numPage: Int): Contents.ContentPage?
    {
        val contentPage: JsonContentPage? = when (val data = api.getSeeksPage(userId, numPage, platform)) {
            is Either.Success -> data.value
            is Either.Failure -> {
                Timber.e(data.throwable)
                null
            }
        }
        return contentPage?.run {
            sectionTransformer.getContentPage(this)
        }
    }
}
