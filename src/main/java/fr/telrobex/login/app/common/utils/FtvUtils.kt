/*
 * Holds process-wide state: the device type string and an application context. initConstants must
 * run first; until then getStringResources returns "" and deviceType keeps its mobile default.
 * setDefaultLocalToFr sets French on the given resources and as the JVM default.
 */
package fr.telrobex.login.app.common.utils

import android.content.Context
import android.content.res.Configuration
import fr.telrobex.login.app.R
import java.util.Locale

internal object FtvUtils {
    var deviceType: String = "app_mobile_android"
        private set
    private var appContext: Context? = null

    fun isTablet() = deviceType == "app_tablette_android"

    /**
     * The resources configuration is changed only when a context is given, but the JVM default
     * locale becomes Locale.FRANCE in every case.
     */
    fun setDefaultLocalToFr(context: Context?) {
        // Force the default locale to French
        val locale = Locale("FR")
        val config = Configuration()
        config.setLocale(locale)
        context?.resources?.apply {
            updateConfiguration(config, null)
        }
        Locale.setDefault(Locale.FRANCE)
    }

    fun getStringResources(id: Int): String {
        appContext?.let {
            return it.resources.getString(id)
        }
        return ""
    }

    fun initConstants(context: Context) {
        appContext = context
        // isTablet compares against this resource value, so it stays false until this call has
        // run.
        deviceType = context.resources.getString(R.string.device_type)
    }

}
