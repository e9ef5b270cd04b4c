/*
 * Wraps one private SharedPreferences file in typed read and write calls, each working on the
 * caller's key after prefixKey prepends the preferences name constant. The suspend variants move
 * store access onto ioDispatcher and write with commit = true, while the Sync variants run on the
 * calling thread and write through the edit extension's default apply path. String lists are
 * stored as JSON text through the injected Json and decoded on read. observeChanges keeps a merged
 * map of all values current from changesFlow, and observeKey narrows that map to one prefixed key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.AnyThread
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SharedPreferencesManager(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val json: Json,
) {
    /**
     * Opened once per manager with MODE_PRIVATE; every method reads and writes this same instance,
     * and its file name doubles as the key prefix.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    @AnyThread
    suspend fun containsKeyAsync(key: String): Boolean = withContext(ioDispatcher) {
        prefs.contains(prefixKey(key))
    }

    @AnyThread
    suspend fun getBooleanAsync(key: String, defaultValue: Boolean): Boolean =
        withContext(ioDispatcher) {
            prefs.getBoolean(prefixKey(key), defaultValue)
        }

    @AnyThread
    suspend fun getIntAsync(key: String, defaultValue: Int): Int = withContext(ioDispatcher) {
        prefs.getInt(prefixKey(key), defaultValue)
    }

    @AnyThread
    suspend fun getStringAsync(key: String, defaultValue: String? = null): String? =
        withContext(ioDispatcher) {
            prefs.getString(prefixKey(key), defaultValue)
        }

    /**
     * Reads the stored string and decodes it as a JSON list of strings; a missing key with a null
     * default yields null without calling the decoder, while a non-null default string is itself
     * decoded as JSON.
     */
    suspend fun getObjectListAsync(key: String, defaultValue: String? = null): List<String>? = withContext(ioDispatcher) {
        prefs.getString(prefixKey(key), defaultValue)?.let {
            json.decodeFromString<List<String>>(it)
        }
    }

    @AnyThread
    suspend fun storeBooleanAsync(key: String, value: Boolean): Boolean =
        withContext(ioDispatcher) {
            try {
                // commit = true writes synchronously on the IO thread; edit discards the Boolean
                // that commit returns, so true here means only that no exception was thrown.
                prefs.edit(commit = true) {
                    putBoolean(prefixKey(key), value)
                }
                true
            } catch (e: Exception) {
                Logger.error("storeBoolean: ", e)
                false
            }
        }

    @AnyThread
    suspend fun storeIntAsync(key: String, value: Int): Boolean = withContext(ioDispatcher) {
        try {
            prefs.edit(commit = true) {
                putInt(prefixKey(key), value)
            }
            true
        } catch (e: Exception) {
            Logger.error("coStoreInt: ", e)
            false
        }
    }

    @AnyThread
    suspend fun storeStringAsync(key: String, value: String): Boolean = withContext(ioDispatcher) {
        try {
            prefs.edit(commit = true) {
                putString(prefixKey(key), value)
            }
            true
        } catch (e: Exception) {
            Logger.error("coStoreString: ", e)
            false
        }
    }

    suspend fun storeListObjectAsync(key: String, value: List<String>): Boolean = withContext(ioDispatcher) {
        try {
            // Encoding happens inside the try, so a serialization failure is caught and reported
            // as false just like a write failure; listOf("a", "b") is stored as the text
            // ["a","b"].
            json.encodeToString(value).let {
                prefs.edit(commit = true) {
                    putString(prefixKey(key), it)
                }
            }
            true
        } catch (e: Exception) {
            Logger.error("storeStringList: ", e)
            false
        }
    }

    @SerializerAnnotation
    fun getBooleanSync(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(prefixKey(key), defValue)
    }

    @SerializerAnnotation
    fun getIntSync(key: String, defValue: Int): Int {
        return prefs.getInt(prefixKey(key), defValue)
    }

    @SerializerAnnotation
    fun storeBooleanSync(key: String, value: Boolean): Boolean {
        return try {
            // Without commit = true the edit extension applies the change asynchronously, so true
            // only means the change was accepted in memory.
            prefs.edit {
                putBoolean(prefixKey(key), value)
            }
            true
        } catch (e: Exception) {
            Logger.error("storeBoolean: ", e)
            false
        }
    }

    @SerializerAnnotation
    fun storeIntSync(key: String, value: Int): Boolean {
        return try {
            prefs.edit { putInt(prefixKey(key), value) }
            true
        } catch (e: Exception) {
            Logger.error("storeInt: ", e)
            false
        }
    }

    /**
     * The outer flow emits one full snapshot, and flatMapLatest turns it into a flow that first
     * re-emits that snapshot and then one merged map per change; the final distinctUntilChanged
     * drops maps equal to the previous emission, and all of it runs on defaultDispatcher.
     */
    fun observeChanges(): Flow<Map<String, Any?>> = flow {
        emit(getAllValues(prefs))
    }.flatMapLatest { map ->
        flow {
            //emit current values
            emit(map)
            changesFlow(prefs)
                .onEach { Logger.debug("Those values changed: $it") }
                .map {
                    // Each change is merged into the first snapshot. Keys already present take the
                    // changed value, null included, or are dropped once removed or cleared, and
                    // keys not in the snapshot are added.
                    map.toMutableMap().apply {
                        // Worked case: snapshot {a=1, b=2}, change {b=5, c=7}, with a still
                        // stored, gives {a=1, b=5, c=7}.
                        map.forEach { (key, _) ->
                            if (it.containsKey(key)) {
                                set(key, it[key])
                            } else if (!prefs.contains(key)) {
                                remove(key)
                            }
                        }
                        it.forEach { (key, value) ->
                            if (!map.containsKey(key)) { //elements added
                                set(key, value)
                            }
                        }
                    }
                }
                .distinctUntilChanged()
                .collect {
                    emit(it)
                }
        }
    }.distinctUntilChanged()
        .flowOn(defaultDispatcher)

    /**
     * Callers pass the unprefixed key; it is prefixed before the map lookup, an absent key yields
     * null, and the cast to T is not checked at runtime.
     */
    fun <T> observeKey(key: String): Flow<T?> {
        return observeChanges()
            .map { it[prefixKey(key)] as T? }
            .flowOn(defaultDispatcher)
            .distinctUntilChanged()
    }

    @AnyThread
    suspend fun removeKeyAsync(key: String) {
        withContext(ioDispatcher) {
            // Unlike the store methods, no exception is caught here, so a failing removal
            // propagates to the caller.
            prefs.edit(commit = true) { remove(prefixKey(key)) }
        }
    }

    companion object {
        const val PREFERENCES_KEY = "fr.telrobex.yatta.preferences"
    }

    /**
     * Plain concatenation with no separator: prefixKey("x") returns the constant immediately
     * followed by x.
     */
    fun prefixKey(key: String): String = "$PREFERENCES_KEY$key"
}
