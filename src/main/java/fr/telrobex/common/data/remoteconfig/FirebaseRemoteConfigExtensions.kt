/*
 * Turns two FirebaseRemoteConfig callback APIs into cold Flows of Either: a single activation
 * result, and a stream of updated key sets. Each new collection starts its own activate call or
 * listener. Failures arrive as Either.failure values instead of being thrown.
 */
package fr.telrobex.common.data.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

fun FirebaseRemoteConfig.activationResults(): Flow<Either<Boolean>> = callbackFlow {
    this@activationResults
        .activate()
        .addOnSuccessListener { trySend(Either.success(it)) }
        .addOnFailureListener { trySend(Either.failure<Boolean>(it)) }
    // Waits with no cleanup, so the flow never completes after its single result; the collector
    // must cancel it.
    awaitClose()
}

fun FirebaseRemoteConfig.updates(): Flow<Either<Set<String>>> = callbackFlow {
    val registration = this@updates.addOnConfigUpdateListener(object : ConfigUpdateListener {
        override fun onUpdate(configUpdate: ConfigUpdate) {
            Timber.tag("RemoteConfigImpl")
                .d("observeChanges - onUpdate: ${configUpdate.updatedKeys}")
            trySend(Either.success(configUpdate.updatedKeys))
        }

        override fun onError(error: FirebaseRemoteConfigException) {
            Timber.tag("RemoteConfigImpl")
                .d("observeChanges - onError $error")
            trySend(Either.failure<Set<String>>(error))
        }
    })
    Timber.tag("RemoteConfigImpl").d("updates binded")
    // When collection stops, the listener is removed so no more updates are delivered.
    awaitClose { registration.remove() }
}
