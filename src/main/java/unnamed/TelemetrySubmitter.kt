/*
 * Builds a telemetry request from an app id and Base64 data, sends it as a Flow, and turns a
 * failure into a RequestFailedException that carries the request.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class TelemetrySubmitter(
    private val client: RequestDispatcher,
    private val requestBuilder: RequestBuilder,
) {

    fun submitTelemetry(
        appId: String,
        base64TelemetryData: String,
    ): Flow<HttpResponse> {
        val request = requestBuilder.build(
            appId = appId,
            base64TelemetryData = base64TelemetryData
        )
        return client.requestFlow(request)
            .handleResponse(
                onSuccess = {},
                onFailure = { throw ApiException.RequestFailedException(request, it) }
            )
    }
}
