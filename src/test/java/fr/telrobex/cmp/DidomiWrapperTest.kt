/*
 * Checks how DidomiWrapper turns the Didomi SDK's user status into a Consent value for each vendor
 * and platform. Each wrapper waits for its provider's ready Didomi, then initialises. The user's
 * choice is set on the SDK's singleton, so wrappers built in the same test all see it. The tests
 * cover vendor and purpose choices on mobile and TV, and the local AT Internet opt-out.
 */
package fr.telrobex.cmp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.didomi.DefaultDidomiProvider
import fr.telrobex.cmp.didomi.DidomiWrapper
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DidomiWrapperTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Shared by every wrapper built in a test.
     */
    private val preferences = SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json)

    /** Built as the apps' cmpModule/didomiModule build it. */
    private fun wrapper(platform: Platform): CmpWrapper {
        val provider = DefaultDidomiProvider(application, platform)
        // Blocks until the SDK is ready, so initCmpWrapper and the later reads do not run against
        // an uninitialised instance.
        runBlocking { provider.provideReadyDidomi() }
        return DidomiWrapper(provider, preferences, platform).apply { initCmpWrapper() }
    }

    private fun choose(vendors: Set<String>, purposes: Set<String>) {
        // The purposes go in the first set and the vendors in the fifth; all other sets of the
        // status stay empty.
        Didomi.getInstance().setUserStatus(purposes, emptySet(), emptySet(), emptySet(), vendors, emptySet(), emptySet(), emptySet())
    }

    @Test
    fun `consent per vendor follows the user's choice and the platform's vendor ids`() {
        val mobile = wrapper(Platform.MOBILE)
        val tv = wrapper(Platform.TV)
        // Before any choice, Spideo reads as EXEMPT on mobile and consentState is false.
        assertEquals(Consent.EXEMPT, mobile.getConsentForVendors(Vendors.Spideo))
        assertFalse(mobile.consentState.value!!)

        // The targeted-advertising purpose is enabled along with two vendor ids.
        choose(vendors = setOf("c:spideo-TcYnKH8L", "c:atinterne-4fzqqK78"), purposes = setOf(Purposes.TARGETED_ADVERTISING.id))

        assertEquals(Consent.OPT_IN, mobile.getConsentForVendors(Vendors.Spideo))
        // Adjust was not in the chosen vendors and is expected to read as EXEMPT.
        assertEquals(Consent.EXEMPT, mobile.getConsentForVendors(Vendors.Adjust))
        assertEquals(Consent.OPT_IN, mobile.getConsentForVendors(Vendors.ATInternet))
        // The same choice on TV gives EXEMPT for AT Internet, so the TV platform's AT Internet
        // vendor id is not one of those chosen.
        assertEquals(Consent.EXEMPT, tv.getConsentForVendors(Vendors.ATInternet))
        assertTrue(mobile.consentState.value!!)
    }

    @Test
    fun `the local AT Internet opt-out wins over a granted consent`() {
        val mobile = wrapper(Platform.MOBILE)
        // AT Internet's vendor is granted, with no purpose.
        choose(vendors = setOf("c:atinterne-4fzqqK78"), purposes = emptySet())

        // The local opt-out is set after the SDK consent and is expected to win over it.
        mobile.setATInternetOptOutConsent(true)

        assertEquals(Consent.OPT_OUT, mobile.getConsentForVendors(Vendors.ATInternet))
        // With the opt-out set and no purpose granted, recommendation is expected to be refused.
        assertFalse(mobile.isRecommendationAllowed())
    }
}
