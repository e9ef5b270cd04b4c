/*
 * Converts reports into two-column rows for the report content provider, and Retrofit responses
 * into web service call reports. mapToContentValues encodes a report with the injected Json,
 * splits off its type and stores the other fields as wrapped JSON text. mapWebServiceCall reads
 * the error body only on failure and extracts an internal code from it through parseErrorBody.
 */
package partner.integration.sfr.data.mapper

import android.content.ContentValues
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import partner.integration.sfr.domain.model.ReportContent
import retrofit2.Response
import timber.log.Timber

class ReportMapperImpl(
    private val json: Json
) : ReportMapper {

    companion object {
        private object Bundle {
            const val PREFIX = "{\"mMap\":"
            const val SUFFIX = "}"
        }
    }

    override fun mapWebServiceCall(response: Response<*>): ReportContent.WebServiceCall {
        val responseStatus = if (response.isSuccessful) ReportContent.WebServiceCall.ResponseStatus.SUCCESS
        else ReportContent.WebServiceCall.ResponseStatus.FAILURE
        val errorBodyString = if (responseStatus == ReportContent.WebServiceCall.ResponseStatus.FAILURE) {
            // string() consumes the body, so it is read once here and the same text feeds both
            // parsing and the body field.
            response.errorBody()?.string()
        } else {
            null
        }
        val errorBodyJson = if (responseStatus == ReportContent.WebServiceCall.ResponseStatus.FAILURE) {
            parseErrorBody(errorBodyString)
        } else {
            null
        }
        return ReportContent.WebServiceCall(
            status = responseStatus,
            statusCode = response.code().toString(),
            url = response.raw().request.url.toString(),
            bodyJson = null,
            internalCode = errorBodyJson?.get("internalCode")?.jsonPrimitive?.content,
            body = errorBodyString
        )
    }

    override fun mapToContentValues(report: ReportContent): ContentValues {
        val jsonString = json.encodeToJsonElement<ReportContent>(report)
        // Reads the top-level type key from the encoded report and falls back to UNKNOWN; for
        // example, {"type":"X","a":1} gives type X and a bundle holding {"a":1} inside the prefix
        // and suffix.
        val reportType = jsonString.jsonObject["type"]?.jsonPrimitive?.content ?: "UNKNOWN"
        val messageWithoutType = JsonObject(jsonString.jsonObject.filterKeys { it != "type" })
        val bundle = messageWithoutType.encodeBundle()
        return ContentValues(2).apply {
            put("type", reportType)
            put("bundle", bundle)
        }
    }

    private fun parseErrorBody(errorBodyString: String?): JsonObject? = if (!errorBodyString.isNullOrEmpty()) {
        try {
            json.decodeFromString<JsonObject>(errorBodyString)
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse error body: $errorBodyString")
            null
        }
    } else {
        null
    }

    private fun Map<String, JsonElement>.encodeBundle(): String =
        Bundle.PREFIX + json.encodeToString(JsonObject(this)) + Bundle.SUFFIX

}
