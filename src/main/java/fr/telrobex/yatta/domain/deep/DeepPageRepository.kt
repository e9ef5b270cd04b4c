/*
 * Declares deep-page access: a local Section lookup by id and its save, plus a remote page fetch
 * by URL.
 */
package fr.telrobex.yatta.domain.deep

import fr.telrobex.common.domain.Contents
import fr.telrobex.yatta.domain.section.Section

interface DeepPageRepository {

    fun getLocalDeepPageContent(id: Any): Section?

    suspend fun getRemoteDeepPageContent(url: String): Contents.ContentPage?

    fun saveLocalDeepPageContent(section: Section)

}
