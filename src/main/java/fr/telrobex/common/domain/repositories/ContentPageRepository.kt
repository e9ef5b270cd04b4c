/*
 * Loads one numbered page of content for a path, nullable.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Contents

interface ContentPageRepository {

    suspend fun getContentPage(path: String, page: Int): Contents.ContentPage?
}
