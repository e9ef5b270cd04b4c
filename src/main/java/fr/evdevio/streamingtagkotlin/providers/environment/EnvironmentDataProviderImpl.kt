/*
 * Concrete provider that fills the environment data at construction from the package manager, the
 * device configuration and secure settings. It then observes a reachability LiveData, updating the
 * stored state on each change. A change from offline to online notifies the recovery observers
 * registered on the base class.
 */
package fr.evdevio.streamingtagkotlin.providers.environment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.provider.Settings
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Observer
import fr.evdevio.streamingtagkotlin.Tag
import fr.evdevio.streamingtagkotlin.enumeration.DeviceType
import fr.evdevio.streamingtagkotlin.enumeration.ReachabilityType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.providers.environment.reachability.ReachabilityLiveData
import fr.evdevio.streamingtagkotlin.technical.ContextHolder

/**
 * deviceID is stored only when it is non-null; enableUserID decides whether ANDROID_ID is read at
 * all.
 */
internal class EnvironmentDataProviderImpl(enableUserID: Boolean, deviceID: String?) : EnvironmentDataProvider() {

    companion object {

    }

    private val reachabilityLiveData: ReachabilityLiveData = ReachabilityLiveData()
    private val reachabilityObserver: Observer<ReachabilityType> =
        Observer { reachabilityType -> onReachabilityChange(reachabilityType) }

    init {
        val pm = ContextHolder.context.packageManager
        val componentName = ContextHolder.context.packageName
        val pInfo = pm.getPackageInfo(componentName, 0)

        setTagName(Tag.name)
        setTagVersion(Tag.version)

        deviceID?.let {
            setDeviceID(deviceID)
        }
        deviceType = determineDeviceType().value
        versionName = determineVersionName(pInfo)
        versionCode = determineVersionCode(pInfo)

        if (enableUserID) {
            val androidId: String = retrieveAndStoreUserID()
            // An empty ANDROID_ID is not stored, so hits omit the user ID parameter.
            if (androidId.isNotEmpty()) {
                setUserID(androidId)
            }
        }

        // The timer starts here because no reachability is stored yet. isNetworkAvailable is
        // therefore false, and ticks force refreshes until the first reachable value stops the
        // timer.
        startObservingReachabilityChanges()
        startConnectionRetrievalTimer()
    }

    fun startObservingReachabilityChanges() {
        // The guard stops a repeated call from registering the observer twice; observeForever is
        // not tied to any lifecycle.
        if (!reachabilityLiveData.hasObservers()) {
            reachabilityLiveData.observeForever(reachabilityObserver)
        }
    }

    private fun onReachabilityChange(reachabilityType: ReachabilityType) {
        if (reachabilityType != ReachabilityType.NOT_REACHABLE) {
            Log.d("ENV_DATA_PROV_IMPL", "Network connection retrieved $reachabilityType")
            // Read before setReachability so observers fire only on a transition. The first
            // reachable value after construction also counts, because no entry existed before it.
            val antwortNetworkAvailable = isNetworkAvailable()
            setReachability(reachabilityType)
            if (!antwortNetworkAvailable) {
                for (observer in connectionRecoveryObservers) {
                    observer.onConnectionRecovered()
                }
            }
        } else {
            Log.d("ENV_DATA_PROV_IMPL", "==> Not connected to internet anymore")
            // Going offline also marks transmission as DISCONNECTED; the reachable branch leaves
            // the transmission type as it is.
            setTransmissionType(TransmissionType.DISCONNECTED);
            setReachability(ReachabilityType.NOT_REACHABLE);
        }
    }

    override suspend fun forceRefreshReachabilityState() {
        reachabilityLiveData.refreshReachability()
    }

    @SuppressLint("HardwareIds")
    private fun retrieveAndStoreUserID(): String {
        // Returns the device ANDROID_ID, or an empty string when it is unavailable.
        return Settings.Secure.getString(ContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    private fun determineVersionCode(pInfo: PackageInfo): String {
        val versionCode = PackageInfoCompat.getLongVersionCode(pInfo)
        // getLongVersionCode merges versionCodeMajor and versionCode; a zero or negative result
        // becomes the placeholder text.
        return if (versionCode > 0) versionCode.toString() else "(unknown app version)"
    }

    private fun determineVersionName(pInfo: PackageInfo): String {
        return pInfo.versionName ?: "(unknown app name)"
    }

    private fun determineDeviceType(): DeviceType {
        // TV is tested first, so a large-screen TV is reported as TV rather than tablet.
        return if (isTV()) DeviceType.TV else if (isTablet()) DeviceType.TABLET else DeviceType.PHONE
    }

    private fun isTablet(): Boolean {
        val ctx: Context = ContextHolder.context
        // Large or extra-large screen layouts count as tablet unless the device is a TV.
        return (ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && !isTV()
    }

    private fun isTV(): Boolean {
        val ctx: Context = ContextHolder.context
        // Needs both a TV or leanback feature and a television UI mode. Infix `and` binds tighter
        // than `==`, so the mask is applied before the comparison.
        return (ctx.packageManager.hasSystemFeature("com.google.android.tv") || ctx.packageManager.hasSystemFeature(
            "android.software.leanback"
        )) && ctx.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
    }

}
