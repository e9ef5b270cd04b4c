/*
 * Loads interest data from two API services. The proxy service serves the interests page, the
 * category pages and taxonomy playlists, and it always receives the platform. The transaction
 * service serves the user's own interests with a token. Each method unwraps an Either: a failure
 * is logged through Timber and becomes null, and a success is mapped to a domain type.
 */
package fr.telrobex.yatta.data.interest

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.TaxonomiesResponse
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.InterestsRepository
import fr.telrobex.yatta.data.internal.api.InterestsApiService
import timber.log.Timber

class InterestsRepositoryImpl(
    private val proxyInterestsApiService: InterestsApiService,
    private val transactionInterestsApiService: InterestsApiService,
    private val transformer: JsonPageTransformer,
    private val platform: String
) : InterestsRepository {

    override suspend fun getInterestsPage(): Page.InterestsPage? {
        val response = proxyInterestsApiService.getPage(platform)
        val page = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                // Callers get null for both a failed request and a missing page, and cannot tell
                // these apart.
                Timber.e(response.throwable)
                null
            }
        }
        return page?.let {
            // The safe cast yields null when the transformer produces a different page type,
            // rather than throwing.
            transformer.getPage(it) as? Page.InterestsPage
        }
    }

    override suspend fun getUserInterests(
        token: String,
        userId: String
    ): TaxonomiesResponse? {
        // This call uses the transaction service and sends no platform.
        val response =
            transactionInterestsApiService.getInterestsUser(token, userId)
        val page = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }

        return page?.let {
            // Only the taxonomies of the response are kept.
            TaxonomiesResponse(
                taxonomies = it.taxonomies
            )
        }
    }

    override suspend fun getUserInterestsCategories(
        link: String,
        token: String,
        userId: String
    ): Page.CategoriesInterestsPage? {
        val response =
            proxyInterestsApiService.getUserInterestsCategories(
                url = link.replace(":userUId", userId),
                token = token,
                platform = platform
            )
        val page = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }

        return page?.let {
            transformer.getPage(it) as? Page.CategoriesInterestsPage
        }
    }

    override suspend fun getUserTaxonomy(taxonomy: String): List<Item>? {
        val response =
            proxyInterestsApiService.getUserTaxonomy(taxonomy = taxonomy, platform = platform)
        val page = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }

        // The result is null when the request fails, when toInterestItems returns null, or when it
        // has no items.
        return page?.let { playlist ->
            transformer.toInterestItems(playlist)?.items
        }
    }
}
