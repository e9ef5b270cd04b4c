/*
 * Implements RemoteConfig by passing every read to the injected Firebase instance. asObservable
 * chains fetch and activate, so a subscriber gets this instance only after both steps have run.
 */
package fr.telrobex.yatta.data.remoteConfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.telrobex.yatta.R
import io.reactivex.Observable

/**
 * Wrapper on [FirebaseRemoteConfig] and [FirebaseRemoteConfigInfo]
 */
class RemoteConfigImpl(private val firebaseRemoteConfig: FirebaseRemoteConfig) : RemoteConfig {

    init {
        // Registers the XML resource defaults asynchronously at construction, so keys missing from
        // the fetched set still have values.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Wrapper of [FirebaseRemoteConfig.fetch]
     */
    fun fetch(timeout: Long): Task<Void> {
        return firebaseRemoteConfig.fetch(timeout)
    }

    /**
     * Wrapper of [FirebaseRemoteConfig.activate]
     */
    fun activateFetched(): Task<Boolean> {
        return firebaseRemoteConfig.activate()
    }

    override fun getString(key: String): String {
        return firebaseRemoteConfig.getString(key)
    }

    override fun getInt(key: String): Int {
        return try {
            // toInt keeps only the low 32 bits, so a long above Int.MAX_VALUE wraps around; a
            // NumberFormatException yields -1 instead.
            firebaseRemoteConfig.getLong(key).toInt()
        } catch (exception: NumberFormatException) {
            -1
        }
    }

    override fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    /**
     * This method create an Observable, will fetch and activate FirebaseRemoteConfig and return itself.
     */
    override fun asObservable(): Observable<RemoteConfig> {
        // Each subscription starts a new fetch, passing the configured minimum fetch interval as
        // fetch's argument.
        return Observable.fromPublisher<RemoteConfig> { subscriber ->
            fetch(firebaseRemoteConfig.info.configSettings.minimumFetchIntervalInSeconds)
                .addOnSuccessListener {
                    // Activation is awaited before emitting.
                    activateFetched().addOnCompleteListener {
                        // This runs on completion whether or not activation succeeded, so any
                        // successful fetch leads to exactly one emission followed by completion.
                        subscriber.onNext(this)
                        subscriber.onComplete()
                    }
                }.addOnFailureListener {
                    // Only a fetch failure errors the stream; activation is skipped and the
                    // original exception is replaced by a generic Throwable.
                    subscriber.onError(Throwable("getRemoteConfig() Error"))
                }
        }
    }

    companion object
}
