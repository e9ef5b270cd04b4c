/*
 * Declares suspending calls that report errors, lifecycle states, user actions as key-value pairs,
 * and Retrofit responses, each returning a nullable Boolean.
 */
package partner.integration.sfr.domain.repository

import partner.integration.sfr.domain.model.ReportContent

import retrofit2.Response

interface SfrReportRepository {
    suspend fun reportError(errorType: ReportContent.Error): Boolean?
    suspend fun reportLifeCycle(state: ReportContent.LifeCycle.State): Boolean?
    suspend fun reportUserAction(key: String, value: String): Boolean?
    suspend fun reportWebServiceCall(response: Response<*>): Boolean?
}
