/*
 * Report repository that discards every report: each of its four methods ignores its argument and
 * returns false, so every report looks unsent.
 */
package fr.telrobex.androidtv.user.domain.usecases

import partner.integration.sfr.domain.model.ReportContent
import partner.integration.sfr.domain.repository.SfrReportRepository
import retrofit2.Response

internal class NoOpSfrReportRepository : SfrReportRepository {
    override suspend fun reportError(errorType: ReportContent.Error): Boolean = false
    override suspend fun reportLifeCycle(state: ReportContent.LifeCycle.State): Boolean  = false
    override suspend fun reportUserAction(key: String, value: String): Boolean = false
    override suspend fun reportWebServiceCall(response: Response<*>): Boolean = false
}
