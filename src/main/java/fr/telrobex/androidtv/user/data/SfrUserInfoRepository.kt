/*
 * Fetches SFR user info on the IO dispatcher. Each call builds a fresh API client for the current
 * environment's proxy URL, reports the response to the report repository, and returns the body,
 * which is null when the response has none.
 */
package fr.telrobex.androidtv.user.data

import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.androidtv.user.model.SfrUserInfoResponse
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import kotlinx.coroutines.withContext
import partner.integration.sfr.domain.repository.SfrReportRepository

internal class SfrUserInfoRepository(
    private val dispatcherProvider: DispatcherProvider,
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val sfrReportRepository: SfrReportRepository,
    private val retrofitFactory: RetrofitFactory,
) {
    suspend fun getUserInfo(token: String): SfrUserInfoResponse? =
        withContext(dispatcherProvider.io) {
            val service = GetUserInfoApiService.Builder().getService(
                retrofitFactory = retrofitFactory,
                baseUrl = getCurrentEnvironmentUseCase().sfrProxyUrl,
            )
            // The Basic scheme prefix is added here, so callers pass the bare token.
            val response = service.getUserInfo("Basic $token")
            sfrReportRepository.reportWebServiceCall(response)
            response.body()
        }
}
