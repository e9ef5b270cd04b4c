/*
 * A custom layout that shows streaming stats. It inflates its child views once and receives
 * InformationCallback updates, which it applies on the main thread. The chronometer runs only
 * while the last reported state is RUNNING, and the progress bar shows otherwise. All update
 * coroutines share one supervisor job, which is cancelled when the view is detached.
 */
package io.dravoza.dna.utils.stats

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.TextView

import io.dravoza.dna.core.InformationCallback
import io.dravoza.dna.core.State
import io.dravoza.dna.utils.PrettyConverter
import io.dravoza.dna.utils.R

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher

class StatsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), InformationCallback {
    /**
     * Holds the state from the most recent update that has run. It stays null until the coroutine
     * launched from init runs.
     */
    internal var latestState: State? = null

    /**
     * This is the parent of every update coroutine. Once it is cancelled, later launches are
     * cancelled at once, so updates stop applying even if the view is attached again.
     */
    private val supervisor: CompletableJob = SupervisorJob()
    /**
     * View properties may only be changed on the UI thread, so updates are posted to the main
     * looper.
     */
    private val dispatcher = Handler(Looper.getMainLooper()).asCoroutineDispatcher()

    internal val activationChronometer: Chronometer
    internal val cdnTV: TextView
    internal val p2pTV: TextView
    internal val uploadTV: TextView
    internal val connectedCountTV: TextView
    internal val offloadTV: TextView

    private val statsLayout: View

    internal val progressBar: View

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.stats_view_element, this, true)
        activationChronometer = findViewById(R.id.activationChronometer)
        cdnTV = findViewById(R.id.cdnTextView)
        p2pTV = findViewById(R.id.dnaTextView)
        uploadTV = findViewById(R.id.uploadTextView)
        connectedCountTV = findViewById(R.id.peerCountTextView)
        offloadTV = findViewById(R.id.offloadTextView)

        statsLayout = findViewById(R.id.statsLayout)
        progressBar = findViewById(R.id.progressBar)

        // Init States
        onInformation(State.STARTING, 0L, 0L, 0L, 0)
    }

    override fun onInformation(state: State, cdn: Long, dna: Long, upload: Long, peers: Int) {
        GlobalScope.launch(supervisor + dispatcher) {
            // Recording the previous state restarts the chronometer from zero only on the change
            // into RUNNING, not on every RUNNING update.
            val wasActive = isActivate()
            latestState = state
            if (isActivate()) {
                if (!wasActive) {
                    activationChronometer.base = SystemClock.elapsedRealtime()
                    activationChronometer.start()
                }
                progressBar.visibility = View.GONE
            } else {
                activationChronometer.stop()
                progressBar.visibility = View.VISIBLE
            }
            cdnTV.text = PrettyConverter.bytesToReadableFormat(cdn)
            p2pTV.text = PrettyConverter.bytesToReadableFormat(dna)
            uploadTV.text = PrettyConverter.bytesToReadableFormat(upload)
            connectedCountTV.text = peers.toString()
            // Share of the traffic served by peers
            val total = cdn + dna
            // The percentage is truncated integer division. For example, cdn 300 and dna 100 give
            // 25%. A zero total shows 0% instead of dividing by zero.
            offloadTV.text = if (total > 0) "${dna * 100 / total}%" else "0%"
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the supervisor drops any pending UI updates for the detached view.
        supervisor.cancel()
    }

    internal fun isActivate(): Boolean = State.RUNNING == latestState
}
