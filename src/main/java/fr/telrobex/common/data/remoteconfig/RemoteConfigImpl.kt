/*
 * Wraps a FirebaseRemoteConfig instance. The constructor applies the minimum fetch interval and
 * the XML defaults, then starts a fetch-and-activate whose progress is published as
 * RemoteConfigState on a replaying shared flow. Typed reads go through get, which picks a
 * primitive getter or JSON decoding of the string value from the key's class list. coGet starts
 * initialization again before reading, and observeChanges pairs an initial coGet with re-reads
 * that run once the state is Initialized, the update stream reports changed keys and an activation
 * succeeds. A mutex makes the check-then-emit of the state atomic, so two overlapping initialize
 * calls cannot both start a fetch.
 */
package fr.telrobex.common.data.remoteconfig

import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass
import kotlin.reflect.full.createType
import timber.log.Timber

class RemoteConfigImpl(
    remoteCacheDurationInSeconds: Long,
    @XmlRes defaultFile: Int,
    private val remoteConfig: FirebaseRemoteConfig,
    dispatcherProvider: DispatcherProvider
) : RemoteConfig {

    /**
     * Intended to do disk access and network
     */
    private val ioDispatcher = dispatcherProvider.io

    /**
     * Intended to do heavy computation
     */
    private val defaultDispatcher = dispatcherProvider.default
    /**
     * Replay of one lets late collectors get the current state, and lets initialize read it back
     * through replayCache to decide whether to skip.
     */
    private val stateFlow = MutableSharedFlow<RemoteConfigState>(replay = 1)
    private val publicState = stateFlow.asSharedFlow()
    private val stateMutex = Mutex()
    /**
     * SupervisorJob keeps one failed child launch from cancelling the scope and every later
     * initialize or onFetchComplete call.
     */
    private val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)
    /**
     * Decoding tolerates unknown JSON keys, unquoted values and invalid values for fields that
     * have defaults; a malformed string still throws and is turned into null by decodeValue.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        encodeDefaults = true
        explicitNulls = false
    }

    override val state: SharedFlow<RemoteConfigState> get() = publicState

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(remoteCacheDurationInSeconds)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(defaultFile)

        scope.launch {
            stateMutex.withLock {
                // NotInitialized is emitted only if nothing has been emitted yet, so a state
                // already set by an earlier initialize is not overwritten.
                if (stateFlow.replayCache.isEmpty()) stateFlow.emit(RemoteConfigState.NotInitialized)
            }
            initialize()
        }
    }

    /**
     * The state flow holds the latest value. onStart seeds it with coGet and launches the update
     * collector in the collector's own context, so that collector is cancelled along with
     * collection. distinctUntilChanged drops repeated values.
     */
    override fun <T> observeChanges(key: RemoteConfigKey): Flow<T?> = MutableStateFlow<T?>(null).let { flow ->
        flow.onStart {
            flow.emit(coGet(key))
            CoroutineScope(currentCoroutineContext()).launch {
                observeUpdates<T?>(key).collect { value ->
                    flow.emit(value)
                }
            }
        }
    }.distinctUntilChanged().flowOn(defaultDispatcher)

    /**
     * Observes for changes of remote config persisted  values
     */
    private fun <T> observeUpdates(key: RemoteConfigKey): Flow<T?> =
        stateFlow.filter { it == RemoteConfigState.Initialized }
            .transformLatest {
                // transformLatest restarts the subscription to remote updates each time the state
                // re-emits Initialized, cancelling the previous one.
                emitAll(remoteConfig.updates().transformLatest {
                    val changesKeys = when (it) {
                        is Either.Success -> it.value
                        is Either.Failure -> {
                            Timber.e(it.throwable)
                            null
                        }
                    }
                    // A failed update event emits null downstream instead of re-reading the value.
                    if (changesKeys != null) {
                        Timber.d("$changesKeys have been updated")
                        emitAll(remoteConfig.activationResults().distinctMapUntilChanged { isSuccess ->
                            when (isSuccess) {
                                is Either.Success -> isSuccess.value
                                is Either.Failure -> {
                                    Timber.e(isSuccess.throwable)
                                    null
                                }
                            }.takeIf { it == true }?.let {
                                coGet<T>(key)
                            }
                        })
                    } else emit(null)
                })
            }.distinctUntilChanged().flowOn(ioDispatcher)

    /**
     * Initialize remote config instance, fetch and activate the values from server
     */
    private fun initialize() {
        scope.launch(ioDispatcher) {
            stateMutex.withLock {
                stateFlow.replayCache.firstOrNull()?.also {
                    // Initialized and Initializing end the launch early. Error and NotInitialized
                    // fall through, so a later call retries the fetch.
                    if (it == RemoteConfigState.Initialized || it == RemoteConfigState.Initializing) return@launch
                }
                stateFlow.emit(RemoteConfigState.Initializing)
            }
            Timber.d("Initialize remote config")
            try {
                remoteConfig.fetchAndActivate().addOnCompleteListener {
                    onFetchComplete(it)
                }
            } catch (e: Exception) {
                // This only catches exceptions thrown while starting the task. Failures reported
                // by the finished task go through onFetchComplete.
                stateFlow.emit(RemoteConfigState.Error(e))
                Timber.e(e, "Initialize remote config error")
            }
        }
    }

    /**
     * The completion listener is not a coroutine, so emitting requires launching back into the
     * scope.
     */
    private fun onFetchComplete(task: Task<Boolean>) = scope.launch {
        if (task.isSuccessful) {
            stateFlow.emit(RemoteConfigState.Initialized)
            Timber.d("Initialize remote config success")
        } else {
            stateFlow.emit(RemoteConfigState.Error(task.exception))
            Timber.e(task.exception, "Initialize remote config error")
        }
    }

    override suspend fun <T> coGet(key: RemoteConfigKey): T? {
        return withContext(ioDispatcher) {
            // initialize only launches and returns, so get reads whatever values are active now
            // (defaults or earlier activated values) without waiting for the fetch.
            initialize()
            get(key)
        }
    }

    override fun <T> get(key: RemoteConfigKey): T? =
        when (key.kClass.first()) {
            Boolean::class -> getBoolean(key)
            String::class -> getString(key)
            Int::class -> getInt(key)
            Map::class -> decodeValue(
                key,
                mapSerializerOf(
                    key.kClass[1],
                    key.kClass[2]
                )
            )
            List::class -> decodeValue(key, listSerializerOf(key.kClass[1]))
            else -> decodeValue(key, key.kClass[0].serializerOf())
        } as T?

    override fun getBoolean(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.value)

    override fun getInt(key: RemoteConfigKey): Int = try {
        remoteConfig.getLong(key.value).toInt()
    } catch (e: NumberFormatException) {
        // A value that cannot be parsed as a number yields -1.
        INVALID_INT_VALUE
    }

    override fun getString(key: RemoteConfigKey): String = remoteConfig.getString(key.value)

    companion object {
        private const val INVALID_INT_VALUE = -1
    }

    /**
     * Any exception, including one from an empty or malformed string, is logged at debug level and
     * returns null.
     */
    private fun <T> decodeValue(key: RemoteConfigKey, serializer: KSerializer<T>): T? = try {
        json.decodeFromString(serializer, getString(key))
    } catch (e: Exception) {
        Timber.d(e, "get ${key.value}")
        null
    }

    private fun <T : Any> listSerializerOf(kClass: KClass<T>): KSerializer<List<T>> = ListSerializer(kClass.serializerOf())

    private fun <T : Any, U : Any> mapSerializerOf(
        keyKClass: KClass<T>,
        valueKClass: KClass<U>
    ): KSerializer<Map<T, U>> = MapSerializer(keyKClass.serializerOf(), valueKClass.serializerOf())

    /**
     * createType builds a non-nullable type with no type arguments, and the serializer is looked
     * up in the Json instance's module. Generic classes must therefore go through the Map or List
     * paths.
     */
    private fun <T : Any> KClass<T>.serializerOf() = json.serializersModule.serializer(this.createType()) as KSerializer<T>

    /**
     * Initialization state of the remote config
     */
    interface RemoteConfigState {
        // Holds task.exception, which may be null when a task fails without one.
        data class Error(val error: Throwable?) : RemoteConfigState

        data object Initialized : RemoteConfigState

        data object Initializing : RemoteConfigState

        data object NotInitialized : RemoteConfigState
    }
}
