/*
 * Wraps the Didomi consent SDK so callers can get an instance once the SDK reports it is ready.
 * Construction initializes the SDK synchronously and keeps the result in initialDidomi, which is
 * null if initialization throws. It then launches an IO coroutine that waits for readiness and
 * stores the instance in the volatile didomi field. provideReadyDidomi suspends for that
 * readiness, while getReadyDidomi only reads the cached field and returns null until readiness has
 * been seen.
 */
package fr.telrobex.cmp.didomi

import android.app.Application

import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

internal class DefaultDidomiProvider(
    application: Application,
    platform: Platform,
    private val getDidomiInstance: () -> Didomi = ::getDefaultDidomi
) : DidomiProvider {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the whole scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    @Volatile
    private var didomi: Didomi? = null
    private val initialDidomi: Didomi?

    init {
        // This must run before the launch below, because provideReadyDidomi returns null when
        // initialDidomi is unset.
        initialDidomi = initializeDidomi(application, platform)

        scope.launch {
            provideReadyDidomi().also { didomi = it }
        }
    }

    private fun initializeDidomi(
        application: Application,
        platform: Platform,
    ): Didomi? = runSafely {
        // apply returns the instance itself, so if initialize throws, runSafely logs the error and
        // yields null.
        getDidomiInstance().apply {
            initialize(
                application,
                DidomiInitializeParameters(
                    apiKey,
                    null,
                    null,
                    null,
                    false,
                    androidTvEnabled = platform == Platform.TV
                )
            )
        }
    }

    private fun <T> runSafely(block: () -> T): T? = runCatching(block)
        .onFailure { log.e(it, "Didomi initialization error") }
        .getOrNull()

    // Suspends until the SDK reports it is ready, unless a ready instance is already cached.
    override suspend fun provideReadyDidomi(): Didomi? = runCatching {
        val initialDidomi = initialDidomi ?: run {
            log.e("Didomi not initialized")
            return@runCatching null
        }
        // If onReady never fires, this stays suspended until the caller's coroutine is cancelled.
        didomi ?: suspendCancellableCoroutine { cont ->
            initialDidomi.onReady {
                didomi = initialDidomi
                cont.resume(initialDidomi)
            }
        }
    }.onFailure { log.e(it, "Didomi initialization error") }
        .getOrNull()
        .also { if (didomi == null) didomi = it }

    /**
     * This does not wait: before the background coroutine finishes, it logs and returns null.
     */
    override fun getReadyDidomi(): Didomi? = didomi.also {
        if (it == null) {
            log.e("Didomi ready instance not initialized")
        }
    }

    internal companion object {

        private val log = Timber.tag("DidomiProvider")
        private const val apiKey = "YOUR_DIDOMI_API_KEY"

        private fun getDefaultDidomi(): Didomi = Didomi.getInstance()
    }
}
