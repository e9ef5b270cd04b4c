/*
 * Suspending, nullable fetch of the premiere dynamic page, taking no arguments.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface PremiereChannelPageRepository {
    suspend fun getPremierePage(): Page.DynamicPage?
}
