/*
 * Decides whether the user should be sent to the wall login after consent, using the timestamp
 * stored in shared preferences by the update use case. Brands other than Free, Bouygues and SFR
 * are always redirected. SFR is redirected at most once per rolling 30 days, and Free and Bouygues
 * at most once per calendar month.
 */
package fr.telrobex.androidtv.cmp.domain

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import java.util.Calendar
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.withContext

class ShouldRedirectToWallLoginAfterCmpUseCase(
    private val brandIndicator: BrandIndicator,
    private val timeProvider: TimeProvider,
    private val sharedPreferencesManager: SharedPreferencesManager,
    dispatcherProvider: DispatcherProvider,
) {
    private val dispatcher = dispatcherProvider.default

    /**
     * Reads preferences and computes dates on the default dispatcher.
     */
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        // Apply filter: Only for Free, Bouygues and SFR, else return true
        if (!brandIndicator.isFree && !brandIndicator.isBouygues && !brandIndicator.isSfr) return@withContext true

        // Retrieve lastTimeRedirected from sharedPreferencesManager (can be 0L if not found)
        val lastTimeRedirected = sharedPreferencesManager.coGetLong(KEY_LAST_TIME_REDIRECTED, 0L)
        // Zero means no redirect was ever stored or reset cleared it, so the first check always
        // redirects.
        if (lastTimeRedirected == 0L) return@withContext true

        val currentTime = timeProvider.get()

        // For SFR: compare diff with 30 days
        if (brandIndicator.isSfr) {
            val diff = currentTime - lastTimeRedirected
            // For example, a redirect stored exactly 2,592,000,000 ms (30 days) before now gives
            // true, and one millisecond less gives false.
            return@withContext diff >= 30.days.inWholeMilliseconds
        }


        // For Free/Bouygues: compare months and years
        val calendar = Calendar.getInstance().apply { timeInMillis = lastTimeRedirected }
        val lastYear = calendar.get(Calendar.YEAR)
        val lastMonth = calendar.get(Calendar.MONTH)

        calendar.timeInMillis = currentTime
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)

        // Calendar.getInstance uses the default time zone, so the month boundary is local: a
        // redirect on 31 January at 23:00 and a check on 1 February at 00:10 give true, while two
        // times in the same month give false.
        return@withContext !(lastYear == currentYear && lastMonth == currentMonth)
    }

    companion object {
        const val KEY_LAST_TIME_REDIRECTED = "key:last_time_redirected"
    }
}
