/*
 * Robolectric tests check what SfrReportRepositoryImpl writes to a partner's report provider and
 * how UserMapper reads a user row. A fake ContentProvider is registered under the partner
 * authority. It records each inserted ContentValues in a companion list, or answers null while its
 * refuse flag is set. Each test sets that shared state first, builds the repository over the
 * application context and a JSON report mapper, then checks the recorded rows or the mapped user.
 */
package partner.integration.sfr

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import partner.integration.sfr.data.mapper.ReportMapperImpl
import partner.integration.sfr.data.mapper.UserMapper
import partner.integration.sfr.data.provider.ReportContentProvider
import partner.integration.sfr.data.repository.SfrReportRepositoryImpl
import partner.integration.sfr.domain.model.ReportContent
import partner.integration.sfr.domain.model.TokenStatus

@RunWith(RobolectricTestRunner::class)
class SfrReportRepositoryTest {

    /** The partner's report provider: keeps what it is given, or refuses it. */
    class PartnerReportProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            // A null insert result is how a refusal reaches the repository, which the second test
            // expects to surface as false.
            if (refuse) return null
            reports += values!!
            // Any non-null Uri counts as accepted; the appended path is the running count, so the
            // first report gives .../1.
            return Uri.withAppendedPath(uri, reports.size.toString())
        }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            val reports = mutableListOf<ContentValues>()
            var refuse = false
        }
    }

    private fun repository(): SfrReportRepositoryImpl {
        // Registers the fake under the partner authority before the repository is built; reports
        // only land in the list if ReportContentProvider writes to this authority.
        Robolectric.buildContentProvider(PartnerReportProvider::class.java).create("com.sfr.partner_api.report_provider")
        return SfrReportRepositoryImpl(
            ReportContentProvider(ApplicationProvider.getApplicationContext()),
            ReportMapperImpl(Json)
        )
    }

    @Test
    fun `reports reach the partner's provider as a type and a wrapped bundle of the contract's keys`() = runBlocking {
        PartnerReportProvider.reports.clear()
        PartnerReportProvider.refuse = false
        val repository = repository()

        val sent = repository.reportError(
            ReportContent.Error(
                type = ReportContent.Error.Type.NOTIF,
                code = "user_auth_failed",
                keyError = "error_invalid_token",
                technicalMessage = "token is invalid"
            )
        )
        repository.reportLifeCycle(ReportContent.LifeCycle.State.ON_RESUME)

        assertEquals(true, sent)
        // Destructuring takes the first two recorded rows in insertion order, which is why the
        // list is cleared first and the error is sent before the lifecycle report.
        val (error, lifecycle) = PartnerReportProvider.reports
        assertEquals("ERROR", error.getAsString("type"))
        // The bundle arrives as JSON with its keys under mMap: Type.NOTIF becomes notif, code
        // becomes userErrorCode, keyError becomes internalErrorCode and technicalMessage becomes
        // description.
        assertEquals(
            """{"mMap":{"errorType":"notif","userErrorCode":"user_auth_failed","internalErrorCode":"error_invalid_token","description":"token is invalid"}}""",
            error.getAsString("bundle")
        )
        assertEquals("LIFECYCLE", lifecycle.getAsString("type"))
        assertEquals("""{"mMap":{"state":"onResume"}}""", lifecycle.getAsString("bundle"))
    }

    @Test
    fun `a refused report is false, and a token status is read whatever its case`() = runBlocking {
        PartnerReportProvider.refuse = true
        assertFalse(repository().reportUserAction("play", "1")!!)

        val columns = arrayOf(
            "user_authenticated", "user_personal_code", "user_parental_code", "user_token",
            "user_token_expiration_date_ms", "user_token_status", "user_token_status_message"
        )
        fun user(status: String) = UserMapper().fromCursor(MatrixCursor(columns).apply {
            addRow(arrayOf<Any?>("TRUE", "42", null, "abc", 1000L, status, null))
            // A new MatrixCursor sits before its first row, so it is moved onto the single row the
            // mapper reads.
            moveToFirst()
        })
        val valid = user("Valid")
        assertTrue(valid.isAuthenticated!!)
        assertEquals(TokenStatus.VALID, valid.token!!.status)
        assertEquals(1000L, valid.token!!.expirationDateMs)
        // An unrecognised status string still yields a token, only with a null status.
        assertNull(user("unknown").token!!.status)
    }
}
