package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TelemetrySender(private val telemetryService: TelemetrySubmitter) {
    /**
     * The returned flow is the submitter's, each response mapped to Unit.
     */
    fun send(appId: String?, telemetryData: String): Flow<Unit> {
        //Encodes the string into a sequence of bytes using the named charset, storing the result into a new byte array.
        val bytes = telemetryData.toByteArray(Charsets.UTF_8)
        //Encodes the bytes as Base64 and strips the line breaks.
        val base64Encoded = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT).replace("\n", "")

        // A null appId is sent as "noAppId", so the submitter always receives an id.
        return telemetryService.submitTelemetry(appId ?: "noAppId", base64Encoded).map { Unit }

    }
}
