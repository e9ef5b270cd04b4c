/*
 * Keeps per-hit parameters in an enum-keyed map, along with device and app version fields, and
 * tracks network reachability. Going offline clears the reachability entry and starts a 30-second
 * timer that asks the subclass to refresh reachability. Any reachable value is stored and stops
 * the timer. Subclasses fill the data through the protected setters and notify the recovery
 * observers.
 */
package fr.evdevio.streamingtagkotlin.providers.environment

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.providers.environment.reachability.observer.ConnectionRecoveryObserver
import java.util.AbstractMap
import java.util.EnumMap
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.runBlocking

/**
 * Handles and stores all environment informations that will then be added to any hit of any type
 */
internal abstract class EnvironmentDataProvider {

    companion object {
        /**
         * Delay in milliseconds before the first tick and between ticks, which is 30 seconds.
         */
        const val TIMER_INTERVAL = 30000L
    }

    var deviceType: String? = null
        protected set
    var versionCode: String? = null
        protected set
    var versionName: String? = null
        protected set

    /**
     * EnumMap keeps entries in HitParamType declaration order and rejects null keys.
     */
    val environmentInfos: AbstractMap<HitParamType, String> = EnumMap(HitParamType::class.java)

    private var connectionRetrievalTimer: Timer? = null
    protected val connectionRecoveryObservers = arrayListOf<ConnectionRecoveryObserver>()

    fun startConnectionRetrievalTimer() {
        // Cancels any running timer first, so two timers never tick at once.
        if (connectionRetrievalTimer != null) {
            stopConnectionRetrievalTimer();
        }
        connectionRetrievalTimer = Timer()
        connectionRetrievalTimer!!.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    // Each tick refreshes only while offline, and runBlocking holds the timer
                    // thread until the suspend refresh returns.
                    if (!isNetworkAvailable()) {
                        Log.d("ENV_DATA_PROV_IMPL", "Connection retrieval timer")
                        runBlocking { forceRefreshReachabilityState() }
                    }
                }
            },
            TIMER_INTERVAL,
            TIMER_INTERVAL
        )
    }

    fun stopConnectionRetrievalTimer() {
        // Does nothing when no timer is running; purge drops the cancelled task from the timer's
        // queue.
        connectionRetrievalTimer?.let {
            it.cancel()
            it.purge()
            connectionRetrievalTimer = null
        }
    }

    abstract suspend fun forceRefreshReachabilityState()

    fun addConnectionRecoveryObserver(observer: ConnectionRecoveryObserver) {
        connectionRecoveryObservers.add(observer)
    }

    protected fun setTagName(tagName: String) {
        environmentInfos[HitParamType.TAG_NAME] = tagName
    }

    protected fun setTagVersion(tagVersion: String) {
        environmentInfos[HitParamType.TAG_VERSION] = tagVersion
    }

    protected fun setDeviceID(deviceID: String) {
        environmentInfos[HitParamType.DEVICE_ID] = deviceID
    }

    protected fun setUserID(userID: String) {
        environmentInfos[HitParamType.USER_ID] = userID
    }

    /**
     * Offline removes the entry, so hits carry no reachability parameter, and starts polling. Any
     * other value is stored and stops polling.
     */
    fun setReachability(reachabilityType: ReachabilityType) {
        if (reachabilityType == ReachabilityType.NOT_REACHABLE) {
            environmentInfos.remove(HitParamType.REACHABILITY)
            startConnectionRetrievalTimer()
        } else {
            environmentInfos[HitParamType.REACHABILITY] = reachabilityType.value
            stopConnectionRetrievalTimer()
        }
    }

    fun setTransmissionType(transmissionType: TransmissionType) {
        // STANDARD is represented by the parameter being absent; every other type is stored as its
        // value.
        if (transmissionType == TransmissionType.STANDARD) {
            environmentInfos.remove(HitParamType.TRANSMISSION_TYPE)
        } else {
            environmentInfos[HitParamType.TRANSMISSION_TYPE] = transmissionType.value
        }
    }

    fun isNetworkAvailable(): Boolean {
        // True only when a reachability value is stored and differs from NOT_REACHABLE's value. An
        // absent entry, as before the first update, counts as offline.
        return (environmentInfos[HitParamType.REACHABILITY] != null && !environmentInfos[HitParamType.REACHABILITY].equals(ReachabilityType.NOT_REACHABLE.value))
    }
}
