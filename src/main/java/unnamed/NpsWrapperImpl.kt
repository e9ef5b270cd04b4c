/*
 * Sets up the SDK and exposes its progress as an NpsState flow. initialize first waits for SDK
 * setup and a campaign data reset, then submits any event id stored by trackEvent and moves to
 * RESET. It then keeps collecting its own state, mapping RESET or USER_VOTE_SENT to USER_VOTE_SENT
 * and everything else to USER_VOTE_NOT_SENT.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.form.model.UbFonts
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.seconds
import unnamed.NpsState.INITIALIZED
import unnamed.NpsState.NOT_INITIALIZED
import unnamed.NpsState.RESET
import unnamed.NpsState.USER_VOTE_NOT_SENT
import unnamed.NpsState.USER_VOTE_SENT

internal class NpsWrapperImpl(
  private val context: Context,
  private val cmpWrapper: CmpWrapper,
  private val npsRepository: NpsRepository
) : NpsWrapper {

  /**
   * Last id passed to trackEvent with consent; while null, setup submits nothing.
   */
  private var eventId: String? = null
  private val mutableState = MutableStateFlow(NOT_INITIALIZED)
  override val state: StateFlow<NpsState> = mutableState.asStateFlow()

  private fun getApiKey(): String {
    return "YOUR_LORROVIA_APP_ID"
  }

  private suspend fun initializeLorrovia(fragmentManager: FragmentManager) {
    Lorrovia.setTheme(LorroviaTheme(UbFonts(R.font.lorrovia_font), null))

    // Emits the last tracked event id once Lorrovia is ready and its campaign data has been reset.
    callbackFlow<String?> {
      // retry(5) re-runs this whole block, so the SDK may be initialized up to six times.
      Lorrovia.initialize(context, getApiKey(), null, object : LorroviaCallback {
        override fun onComplete() {
          mutableState.value = INITIALIZED

          Lorrovia.updateFragmentManager(fragmentManager)
          Lorrovia.resetCampaignData(context, object : LorroviaCallback {
            override fun onComplete() {
              trySend(eventId)
              // Closing after one value ends the flow, so awaitClose returns and collect finishes.
              channel.close()
            }
          })
        }
      })

      awaitClose()
    }
      .onEach { id ->
        if (id != null) {
          npsRepository.submitNpsEvent(id)
          mutableState.value = RESET
        }
      }
      .retry(5) { it is Exception }
      .timeout(2.seconds)
      .collect()
  }

  override suspend fun initialize(fragmentManager: FragmentManager) {
    initializeLorrovia(fragmentManager)
    // StateFlow skips equal values, so each write settles after one round: INITIALIZED becomes
    // USER_VOTE_NOT_SENT, which then maps to itself. This collection never completes.
    state.collectLatest {
      mutableState.value = if ((it == RESET || it == USER_VOTE_SENT)) {
        USER_VOTE_SENT
      } else {
        USER_VOTE_NOT_SENT
      }
    }
  }

  override fun trackEvent(eventId: String) {
    // Without consent, the id is neither stored nor sent.
    if (cmpWrapper.isVendorConsented(AdjustVendor.Lorrovia)) {
      this.eventId = eventId
      Lorrovia.sendEvent(context, eventId)
    }
  }

  companion object
}
