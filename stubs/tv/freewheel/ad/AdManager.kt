// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central). No ad server is called: each ad request completes, on the main looper, with success and no
// ad slot, so the player goes on with its content; the context keeps the state the player sets.
package tv.freewheel.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IAdManager
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.AdRequestConfiguration
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration

class AdManager private constructor(val context: Context?) : IAdManager {
    var networkId: Int = 0
        private set

    override fun setNetwork(networkId: Int) {
        this.networkId = networkId
    }

    override fun newContext(): IAdContext = AdContext()

    companion object {
        @JvmStatic
        fun getInstance(context: Context?): IAdManager = AdManager(context?.applicationContext)
    }
}

private class AdContext : IAdContext {
    private val constants = object : IConstants {}
    private val listeners = mutableMapOf<String, MutableList<IEventListener>>()
    private val handler = Handler(Looper.getMainLooper())
    private val parameters = mutableMapOf<String, String>()
    private var activity: Activity? = null
    private var activityState: IConstants.ActivityState? = null
    private var videoState: IConstants.VideoState? = null
    private var adVolume = 1f
    private var videoDisplayBase: ViewGroup? = null
    private val obstructions = mutableListOf<FWOMSDKFriendlyObstructionConfiguration>()
    private var disposed = false

    override fun getConstants(): IConstants = constants
    override fun setActivity(activity: Activity?) { this.activity = activity }
    override fun setActivityState(state: IConstants.ActivityState?) { activityState = state }
    override fun setVideoState(state: IConstants.VideoState?) { videoState = state }
    override fun setAdVolume(volume: Float) { adVolume = volume }

    override fun setParameter(name: String?, value: String?, level: IConstants.ParameterLevel?) {
        if (name != null) parameters[name] = value.orEmpty()
    }

    /** Extensions (open measurement) are not part of this stand-in. */
    override fun loadExtension(className: String?) = Unit

    override fun registerVideoDisplayBase(base: ViewGroup?) { videoDisplayBase = base }

    override fun addFriendlyObstruction(obstruction: FWOMSDKFriendlyObstructionConfiguration?) {
        obstruction?.let { obstructions += it }
    }

    override fun addEventListener(eventName: String?, listener: IEventListener?) {
        if (eventName != null && listener != null) listeners.getOrPut(eventName) { mutableListOf() } += listener
    }

    override fun removeEventListener(eventName: String?, listener: IEventListener?) {
        listeners[eventName]?.remove(listener)
    }

    /**
     * The timeout is ignored and no ad server is contacted: unlike the FreeWheel SDK, which
     * requests ads from its server, this stub only posts a request-complete event with success
     * "true" to the main looper, and drops it if dispose ran first.
     */
    override fun submitRequestWithConfiguration(configuration: AdRequestConfiguration?, timeoutSeconds: Double) {
        handler.post {
            if (!disposed) dispatch(constants.EVENT_REQUEST_COMPLETE, hashMapOf(constants.INFO_KEY_SUCCESS to "true"))
        }
    }

    /**
     * These are always empty here because no ad response exists, whereas the real SDK returns the
     * slots that the ad server sent back.
     */
    override fun getSlotsByTimePositionClass(timePositionClass: IConstants.TimePositionClass?) = ArrayList<ISlot>()
    override fun getTemporalSlots() = ArrayList<ISlot>()
    override fun getSlotByCustomId(customId: String?): ISlot? = null

    override fun dispose() {
        disposed = true
        listeners.clear()
        handler.removeCallbacksAndMessages(null)
    }

    private fun dispatch(type: String, data: HashMap<String, Any>) {
        val event = object : IEvent {
            override fun getType() = type
            override fun getData() = data
        }
        listeners[type]?.toList()?.forEach { it.run(event) }
    }
}
