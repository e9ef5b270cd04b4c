/*
 * Initializes the Didomi consent SDK once, at construction, and hands out a cached instance after
 * the SDK reports that it is ready. The constructor calls initializeDidomi synchronously, then
 * launches a background coroutine that waits for readiness through provideReadyDidomi. Both paths
 * write to the shared volatile readyDidomi. Callers that can suspend use provideReadyDidomi to
 * wait, while getReadyDidomi returns whatever is cached at once.
 */
package unnamed

import android.app.Application
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DefaultDidomiProvider(
    application: Application,
    platform: DeviceType,
    private val getDidomiInstance: () -> Didomi = { Didomi.getInstance() }
) : DidomiProvider {
    private val job = DispatcherDefaults.default
    // SupervisorJob keeps a failure in one launched coroutine from cancelling the whole scope.
    private val scope = CoroutineScope(SupervisorJob() + job)

    private val didomiInstance: Didomi?
    @Volatile
    private var readyDidomi: Didomi? = null

    init {
        didomiInstance = initializeDidomi(application, platform)
        scope.launch {
            readyDidomi = provideReadyDidomi()
        }
    }

    override suspend fun provideReadyDidomi(): Didomi? {
        return runCatching {
            // A null instance means initialization threw, so there is nothing to wait for and the
            // result is null.
            when(didomiInstance) {
                null -> {
                    logger.warn("Didomi not initialized")
                    null
                }
                else -> {
                    // Returns the cached instance if there is one; otherwise suspends until the
                    // SDK invokes the onReady callback, which caches and resumes.
                    readyDidomi
                        ?: suspendCancellableCoroutine { continuation ->
                            didomiInstance.onReady(object : DidomiCallable {
                                override fun call() {
                                    readyDidomi = didomiInstance
                                    continuation.resume(didomiInstance)
                                }
                            })
                        }
                }
            }
        }.onFailure { it: Throwable ->
            logger.e(it, "Didomi initialization error")
        }.getOrNull().also {
            // Stores the result only when nothing is cached yet, so a value already set by the
            // callback is not overwritten.
            if (readyDidomi == null) {
                readyDidomi = it
            }
        }
    }

    override fun getReadyDidomi(): Didomi? {
        return readyDidomi.also {
            // Stays null until readiness has been observed, so a caller early in startup gets null
            // along with this warning.
            if (readyDidomi == null) {
                logger.warn("Didomi ready instance not initialized")
            }
        }
    }

    private fun initializeDidomi(application: Application, platform: DeviceType): Didomi? {
        return runCatching {
            val didomi = getDidomiInstance()
            didomi.initialize(application, DidomiInitializeParameters(
                "YOUR_DIDOMI_API_KEY",
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                platform == DeviceType.TV
            ))
            didomi
        }.onFailure { it: Throwable ->
            logger.e(it, "Didomi initialization error")
        }.getOrNull()
    }

    companion object {
        private val logger = AppLogger.withTag("DidomiProvider")
    }
}
