/*
 * Dagger module that configures the analytics Tracker from a shared base configuration and binds
 * LoginUtils to its single object implementation.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import android.util.Log

import com.atinternet.tracker.SetConfigCallback
import com.atinternet.tracker.Tracker

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.data.user.repository.LoginUtils
import fr.telrobex.yatta.data.user.repository.LoginUtilsImpl
import fr.telrobex.yatta.presentation.view.common.FtvUtils

@Module
class XitiModule {

    @Provides
    internal fun provideTracker(context: Context): Tracker {
        // The shared map is copied, so the tracker does not hold the companion's instance.
        val tracker = Tracker(context, HashMap<String, Any>(trackerConfiguration))
        // Switches the visitor identifier from the androidId in the base configuration to
        // advertisingId; the callback only logs.
        tracker.setConfig("identifier", "advertisingId", object : SetConfigCallback {
            override fun setConfigEnd() {
                Log.d(null, "SDK is now using Advertising ID as visitor identifier")
            }
        })
        tracker.setConfig("storage", "required", null)
        return tracker
    }

    @Provides
    internal fun provideLoginUtils(): LoginUtils {
        // LoginUtilsImpl is an object, so every injection receives the same instance.
        return LoginUtilsImpl
    }

    companion object {

        private val trackerConfiguration = HashMap<String, Any>().apply {
            // isTablet() is read once, when the companion is initialised, so the site id stays
            // fixed for the process.
            put("site", if (FtvUtils.isTablet()) "YOUR_TABLET_SITE_ID" else "YOUR_PHONE_SITE_ID")
            put("log", "logc238")
            put("logSSL", "logs1238")
            put("secure", true)
            put("identifier", "androidId")
            put("enableCrashDetection", false)
        }
    }
}
