/*
 * Wraps the Lorrovia survey SDK behind NpsWrapper and exposes its progress as a StateFlow of
 * NpsState. initialize must run first: it suspends until the SDK reports it is ready. After that,
 * the SDK's campaign-reset callback saves a vote for the last event id shown. displayNps forwards
 * events to the SDK only when consent for Lorrovia is granted, and it records the id used for that
 * later vote. The state is written both by SDK callbacks and by the collector started in
 * initialize.
 */
package fr.telrobex.yatta.data.user.wrapper

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.LorroviaReadyCallback
import com.lorrovia.sdk.ubform.sdk.form.model.UbFonts
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.user.repository.NpsRepository
import fr.telrobex.yatta.domain.user.wrapper.NpsState
import fr.telrobex.yatta.domain.user.wrapper.NpsWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.timeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class NpsWrapperImpl(
    private val context: Context,
    private val cmpWrapper: CmpWrapper,
    private val npsRepository: NpsRepository
) : NpsWrapper {

    /**
     * Read in the reset callback, so it is null there if no consented event was sent before.
     */
    private var lastEventId: String? = null

    private val mutableState = MutableStateFlow(NpsState.NOT_INITIALIZED)
    override val state: StateFlow<NpsState> = mutableState.asStateFlow()

    companion object {
        private const val lorroviaAppId = "YOUR_LORROVIA_APP_ID"
        private const val lorroviaFormId = "YOUR_LORROVIA_FORM_ID"
        private const val lorroviaEnvironment = "prod"

    }

    private fun getLorroviaAppId() = lorroviaAppId

    // Waits for the first readiness signal from Lorrovia, retrying on failure and bounded by a timeout
    private suspend fun initializeLorrovia(fragmentManager: FragmentManager) {
        Lorrovia.setTheme(LorroviaTheme(UbFonts(R.font.ftvbrown_regular), null))
        callbackFlow {
            Lorrovia.initialize(
                context,
                getLorroviaAppId(),
                null,
                object : LorroviaReadyCallback {
                    override fun onLorroviaInitialized() {
                        mutableState.value = NpsState.INITIALIZED
                        Lorrovia.apply {
                            updateFragmentManager(fragmentManager)
                            resetCampaignData(context, object : LorroviaReadyCallback {
                                override fun onLorroviaInitialized() {
                                    npsRepository.saveUserVoteForNps(lastEventId)
                                    mutableState.value = NpsState.RESET
                                    trySend(Unit)
                                }
                            })
                        }
                        // This first signal completes first(), so initializeLorrovia returns once
                        // Lorrovia is ready without waiting for the campaign reset callback.
                        trySend(Unit)
                    }
                })
            // callbackFlow requires awaitClose; it keeps the listener registered until first()
            // cancels the flow after the first signal.
            awaitClose()
        }.retry(5) {
            // Only Exception subclasses cause a new subscription, up to 5 times, and each attempt
            // calls Lorrovia.initialize again. The 2-second timeout sits after retry, so if no
            // signal arrives in time, the failure goes to the caller rather than being retried.
            it is Exception
        }.timeout(2.toDuration(DurationUnit.SECONDS)).first()
    }

    override fun displayNps(eventId: String) {
        if (cmpWrapper.isConsentGranted(Vendors.Lorrovia)) {
            lastEventId = eventId
            Lorrovia.sendEvent(context, eventId)
        }
    }

    override suspend fun initialize(fragmentManager: FragmentManager) {
        initializeLorrovia(fragmentManager)
        // Suspends until the calling coroutine is cancelled, since a StateFlow never completes.
        // RESET is mapped to USER_VOTE_SENT, and any other value, including INITIALIZED, is mapped
        // to USER_VOTE_NOT_SENT.
        state.collectLatest {
            mutableState.value =
                if (it == NpsState.RESET) NpsState.USER_VOTE_SENT else NpsState.USER_VOTE_NOT_SENT
        }
    }
}
