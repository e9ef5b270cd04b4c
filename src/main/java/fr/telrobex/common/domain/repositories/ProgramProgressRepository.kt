/*
 * Per-program progress by integer id: a watch-next entry and the finished video ids, both
 * nullable.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.ProgramProgress

interface ProgramProgressRepository {
    suspend fun getWatchNext(programId: Int): ProgramProgress.WatchNext?

    suspend fun getFinishedVideoIds(programId: Int): List<Int>?
}
