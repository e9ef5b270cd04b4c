package fr.telrobex.yatta.data.device.factory

import com.telrobex.manager.SharedPreferencesManager
import io.reactivex.Observable

/**
 * Local data store
 */
class LocalDeviceDatastore(private val manager: SharedPreferencesManager) {

    /**
     * get last app version
     * @return last app version
     */
    val lastAppVersion: Observable<String>
        get() = Observable.just(manager.getString(IC_LAST_VERSION_STATE, ""))

    /**
     * set last app version
     */
    fun setLastAppVersion(version: String): Observable<Boolean> {
        // The store runs when this method is called, not on subscription; the Observable only
        // re-emits that result.
        return Observable.just(manager.storeString(IC_LAST_VERSION_STATE, version))
    }

    companion object {
        /**
         * Until a version is stored, lastAppVersion emits "".
         */
        private const val IC_LAST_VERSION_STATE = "last_version_app_version"
    }
}
