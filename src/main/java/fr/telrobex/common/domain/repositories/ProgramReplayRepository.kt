/*
 * Suspending, nullable fetch of a program's replay content page by content id.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Contents

interface ProgramReplayRepository {
    suspend fun getProgramContentReplayPage(contentId: String): Contents.ContentPage?
}
