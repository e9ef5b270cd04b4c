/*
 * Holds process-wide app state: initialize stores the context and replaces the default app name
 * with a resource string, which isTablet then compares against.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Global application-level state, initialized from an Android [Context].
 */
object AppEnvironment {

    var appName: String = "app_mobile_android"
        private set

    val isTablet : Boolean
        get() = appName == "app_tablette_android"

    private var appContext: Context? = null
    /**
     * Returns an empty string until initialize has supplied a context.
     */
    fun getStringResource(id: Int): String = appContext?.resources?.getString(id) ?: ""

    fun initialize(context: Context) {
        appContext = context
        appName = context.resources.getString(PasswordStrings.appNameResId)
    }

    /**
     * Resources are updated only for a non-null context, but the JVM default locale is set either
     * way.
     */
    fun setFrenchLocale(context: Context?) {
        val locale = Locale("FR")
        val configuration = Configuration()
        configuration.setLocale(locale)
        context?.resources?.updateConfiguration(configuration, null)
        Locale.setDefault(Locale.FRANCE)
    }
}
