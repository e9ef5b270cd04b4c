/*
 * Declares the source of headline contents, looked up by a numeric headlines id.
 */
package fr.telrobex.yatta.domain.content.repository

import androidx.annotation.AnyThread
import fr.telrobex.yatta.domain.content.Content

interface ContentRepository {

    @AnyThread
    suspend fun headlines(headlinesId: Int): List<Content>?
}
