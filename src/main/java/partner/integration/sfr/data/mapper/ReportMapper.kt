package partner.integration.sfr.data.mapper

import android.content.ContentValues
import partner.integration.sfr.domain.model.ReportContent
import retrofit2.Response

/**
 * Maps report content to content provider values and web service responses to report content.
 */
interface ReportMapper {
    /**
     * Maps a [ReportContent] object to [ContentValues].
     *
     * The report type is stored in the `type` column, and all other fields are stored
     * as a JSON object in the `bundle` column.
     */
    fun mapToContentValues(report: ReportContent): ContentValues

    /**
     * Maps a Retrofit [Response] from a backend web service call into a [ReportContent.WebServiceCall] object.
     *
     * Extracts HTTP details (status code, URL, internal code) from the response and
     * formats them for inclusion in a [ReportContent].
     */
    fun mapWebServiceCall(response: Response<*>): ReportContent.WebServiceCall
}
