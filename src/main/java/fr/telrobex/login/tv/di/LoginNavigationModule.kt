/*
 * Holds one process-wide login navigation and the activity it was built for. init installs a
 * fragment-based navigation tied to a FragmentActivity and registers a lifecycle callback on its
 * Application, so that destroying that same activity runs release. initWithCompose installs a
 * Compose-based navigation with no activity and no callback. loginNavigation throws until one init
 * method has run, and again after release.
 */
package fr.telrobex.login.tv.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.navigation.LoginNavigationImpl
import fr.telrobex.login.tv.view.navigation.ComposeLoginNavigation
import kotlinx.coroutines.Dispatchers

object LoginNavigationModule {

    // Releases the navigation once the tracked activity is destroyed
    private val callback: Application.ActivityLifecycleCallbacks by lazy(LazyThreadSafetyMode.NONE) {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            /**
             * Compares against the stored activity, so destroying any other activity, or a destroy
             * after release has cleared the field, does nothing.
             */
            override fun onActivityDestroyed(destroyedActivity: Activity) {
                activity?.let {
                    if (destroyedActivity == it) release()
                }
            }
        }
    }

    private var navigation: LoginNavigation? = null
    private var activity: FragmentActivity? = null
    private const val TAG = "LoginNavigation"

    val loginNavigation: LoginNavigation
        get() = navigation ?: throw IllegalArgumentException("navigation is null!")

    fun init(
        activity: FragmentActivity,
        @IdRes layoutId: Int,
        transactionCallback: (ignoreFragments: Boolean) -> Unit = ::ignoreTransaction
    ): LoginNavigation {
        // Unregisters while the previous activity is still stored, because unregisterCallbacks
        // finds the Application through that field.
        unregisterCallbacks()
        LoginNavigationModule.activity = activity
        registerCallbacks()
        Log.d(TAG, "init navigation with $activity")

        navigation = LoginNavigationImpl(
            activity.supportFragmentManager,
            layoutId,
            transactionCallback
        )
        return loginNavigation
    }
    fun initWithCompose() {
        unregisterCallbacks()
        // With activity cleared, no lifecycle callback stays registered, so the Compose navigation
        // lasts until release or the next init.
        activity = null
        navigation = ComposeLoginNavigation(defaultDispatcher = Dispatchers.Default)
    }


    private fun ignoreTransaction(ignoreFragments: Boolean) = Unit

    private fun registerCallbacks() {
        // The callback is one shared instance, so unregistering first keeps it from being
        // registered twice on the same Application.
        unregisterCallbacks()
        activity?.application?.let { application ->
            application.registerActivityLifecycleCallbacks(callback)
            Log.d(TAG, "register activity lifecycle callbacks $activity")
        }
    }

    private fun unregisterCallbacks() {
        activity?.application?.let { application ->
            application.unregisterActivityLifecycleCallbacks(callback)
            Log.d(TAG, "unregister activity lifecycle callbacks $activity")
        }
    }

    fun release() {
        Log.d(TAG, "All resources released")
        // Must run before activity is cleared, or the Application could not be reached and the
        // callback would stay registered.
        unregisterCallbacks()
        navigation = null
        activity = null
    }

}
