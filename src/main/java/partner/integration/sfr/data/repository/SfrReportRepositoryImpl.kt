package partner.integration.sfr.data.repository

import android.content.ContentValues

import partner.integration.sfr.data.mapper.ReportMapper
import partner.integration.sfr.data.provider.ReportContentProvider
import partner.integration.sfr.domain.model.ReportContent
import partner.integration.sfr.domain.repository.SfrReportRepository

import retrofit2.Response

import timber.log.Timber

/**
 * Repository implementation for reporting various events and states using a ContentProvider.
 *
 * This class encapsulates the logic for sending user actions, lifecycle events,
 * errors, and web service calls to the report ContentProvider.
 *
 * @property contentProvider The provider used to push reports.
 * @property reportMapper Maps domain model data to Android's [ContentValues] format.
 */
class SfrReportRepositoryImpl(
    private val contentProvider: ReportContentProvider,
    private val reportMapper: ReportMapper,
) : SfrReportRepository {

    /**
     * Sends a structured report to the ContentProvider.
     *
     * @param reportContent The content of the report to be sent.
     * @return The result returned by the provider for this report.
     */
    private suspend fun sendReport(reportContent: ReportContent): Boolean? {
        // All report kinds pass through here, so the mapper alone decides the column layout sent
        // to the provider.
        val contentValues = reportMapper.mapToContentValues(reportContent)
        // Logs the mapped values of every report at debug level before sending.
        Timber.d("---> PARTNER REPORT: $contentValues")
        // The provider's result is returned unchanged, including null, and becomes the return
        // value of each public report method.
        return contentProvider.report(contentValues)
    }

    /**
     * Reports a user interaction or action.
     *
     * @param key Identifier of the action.
     * @param value Value associated with the user action.
     */
    override suspend fun reportUserAction(key: String, value: String) =
        sendReport(ReportContent.UserAction(key, value))

    /**
     * Reports a web service call.
     *
     * @param response The Retrofit response of the call.
     */
    override suspend fun reportWebServiceCall(response: Response<*>) =
        sendReport(reportMapper.mapWebServiceCall(response))

    /**
     * Reports an error.
     *
     * @param errorType Type or cause of the error.
     */
    override suspend fun reportError(errorType: ReportContent.Error) =
        sendReport(errorType)

    /**
     * Reports a lifecycle state.
     *
     * @param state The [ReportContent.LifeCycle.State] indicating the current status.
     */
    override suspend fun reportLifeCycle(state: ReportContent.LifeCycle.State) =
        sendReport(ReportContent.LifeCycle(state))

}
