/*
 * Fetches a program page from a caller-supplied URL, with no platform parameter added, and
 * converts it into a domain ProgramPage, returning null on any failure.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.ExtraProgramPageRepository

internal class ExtraProgramPageRepositoryImpl(
    private val api: ExtraProgramPageApiService,
    private val pageTransformer: JsonPageTransformer,
) : ExtraProgramPageRepository {
    override suspend fun getProgramPage(programUrl: String): Page.ProgramPage? {
        return try {
            val page = api.getPage(programUrl)
            // A ClassCastException is thrown here when the transformer yields another kind of
            // page; the catch logs it and returns null.
            pageTransformer.getPage(page) as Page.ProgramPage
        } catch (e: Exception) {
            logException(e)
            null
        }
    }
}
