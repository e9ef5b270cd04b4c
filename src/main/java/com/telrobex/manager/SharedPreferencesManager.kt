/*
 * Wraps one private SharedPreferences file with getters, setters and a change stream, and passes
 * every caller key through preferenceKey before it reaches the file. Callers use short names,
 * while stored entries carry the PREFERENCES_NAME prefix. The co-prefixed suspend functions switch
 * to ioDispatcher and write with commit, returning its result. The deprecated blocking twins run
 * on the caller's thread and write with apply. String lists are stored as JSON through the
 * injected Json instance, and observeChanges emits a snapshot of the whole file followed by merged
 * updates on defaultDispatcher.
 */
package com.telrobex.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.AnyThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * @param context Application context.
 * @param ioDispatcher Dispatcher used to read or write preferences.
 * @param defaultDispatcher Dispatcher used to observe preference changes.
 * [flowOn] will in this case change the [CoroutineDispatcher] with this one.
 * @see flowOn
 */
class SharedPreferencesManager(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val json: Json,
) {
    companion object {
        /**
         * This is both the file name and the key prefix, so changing it sends every read to a
         * different file under different keys.
         */
        private const val PREFERENCES_NAME = "fr.telrobex.yatta.preferences"
        /**
         * Callers pass this raw, and preferenceKey turns it into
         * "fr.telrobex.yatta.preferencesKeyDelta" before storing.
         */
        const val KEY_DELTA = "KeyDelta"
    }

    /**
     * Opened once at construction in MODE_PRIVATE. Code that touches this field directly bypasses
     * preferenceKey, so it must use prefixed keys itself.
     */
    internal val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /* START REGION NEW */

    @AnyThread
    suspend fun coStoreBoolean(key: String, value: Boolean): Boolean = withContext(ioDispatcher) {
        // The result is the return value of commit, or false when an exception was thrown.
        return@withContext try {
            // commit writes to disk synchronously, which is why the call first moves onto
            // ioDispatcher.
            preferences.edit().run {
                putBoolean(preferenceKey(key), value)
                commit()
            }
        } catch (e: Exception) {
            Timber.w("storeBoolean: ", e)
            false
        }
    }

    suspend fun coStoreStringList(key: String, value: List<String>?): Boolean = withContext(ioDispatcher) {
        return@withContext try {
            // A null list encodes to the JSON literal null, so coGetStringList later decodes that
            // text back to null instead of falling back to its default.
            json.encodeToString(value).let { valueToStore ->
                preferences.edit().run {
                    putString(preferenceKey(key), valueToStore)
                    commit()
                }
            }
        } catch (e: Exception) {
            Timber.w("storeStringList: ", e)
            false
        }
    }

    suspend fun coGetStringList(key: String, defaultValue: String? = null): List<String>? =
        withContext(ioDispatcher) {
            // defaultValue is JSON text, not a list: when the key is missing it is decoded like
            // stored text, and a null default yields null. The decoding is not wrapped in try, so
            // its exceptions reach the caller.
            return@withContext preferences.getString(preferenceKey(key), defaultValue).let { strStringList ->
                strStringList?.let { json.decodeFromString<List<String>?>(it) }
            }
        }

    @AnyThread
    suspend fun coStoreInt(key: String, value: Int): Boolean = withContext(ioDispatcher) {
        return@withContext try {
            preferences.edit().run {
                putInt(preferenceKey(key), value)
                commit()
            }
        } catch (e: Exception) {
            Timber.w("coStoreInt: ", e)
            false
        }
    }

    @AnyThread
    suspend fun coStoreLong(key: String, value: Long): Boolean = withContext(ioDispatcher) {
        return@withContext try {
            preferences.edit().run {
                putLong(preferenceKey(key), value)
                commit()
            }
        } catch (e: Exception) {
            Timber.w("coStoreLong: ", e)
            false
        }
    }

    @AnyThread
    suspend fun coStoreString(key: String, value: String?): Boolean = withContext(ioDispatcher) {
        return@withContext try {
            preferences.edit().run {
                putString(preferenceKey(key), value)
                commit()
            }
        } catch (e: Exception) {
            Timber.w("coStoreString: ", e)
            false
        }
    }

    @AnyThread
    suspend fun coContains(key: String): Boolean = withContext(ioDispatcher) {
        return@withContext preferences.contains(preferenceKey(key))
    }

    @AnyThread
    suspend fun coGetBoolean(key: String, defValue: Boolean): Boolean = withContext(ioDispatcher) {
        // Each getter reads the in-memory copy under the prefixed key. SharedPreferences throws
        // ClassCastException when the entry was stored with another type.
        return@withContext preferences.getBoolean(preferenceKey(key), defValue)
    }

    @AnyThread
    suspend fun coGetInt(key: String, defValue: Int): Int = withContext(ioDispatcher) {
        return@withContext preferences.getInt(preferenceKey(key), defValue)
    }

    @AnyThread
    suspend fun coGetLong(key: String, defValue: Long): Long = withContext(ioDispatcher) {
        return@withContext preferences.getLong(preferenceKey(key), defValue)
    }

    @AnyThread
    suspend fun coGetString(key: String, defaultValue: String? = null): String? = withContext(ioDispatcher) {
        return@withContext preferences.getString(preferenceKey(key), defaultValue)
    }

    @AnyThread
    suspend fun removeKeys(keys: List<String>) {
        // All removals share one editor and one commit, so the batch is written together. An empty
        // list still commits, and the boolean from commit is not returned.
        withContext(ioDispatcher) {
            preferences.edit().apply {
                keys.forEach { remove(preferenceKey(it)) }
                commit()
            }
        }
    }

    @AnyThread
    suspend fun removeKey(key: String) {
        withContext(ioDispatcher) {
            preferences.edit().apply {
                remove(preferenceKey(key))
                commit()
            }
        }
    }

    @AnyThread
    suspend fun flush() {
        withContext(ioDispatcher) {
            preferences.edit().apply {
                // clear removes every entry in the file, prefixed or not, including ones written
                // through the raw preferences field.
                clear()
                commit()
            }
        }
    }

    /* END REGION NEW */

    /* START REGION DEPRECATED */

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coStoreBoolean")
    )
    fun storeBoolean(key: String, value: Boolean): Boolean = try {
        // Inside the editor's apply block, the bare apply() resolves to Editor.apply, which queues
        // the disk write asynchronously. The following true means only that no exception was
        // thrown, not that the write reached disk.
        preferences.edit().apply {
            putBoolean(preferenceKey(key), value)
            apply()
        }
        true
    } catch (e: Exception) {
        Timber.w("storeBoolean: ", e)
        false
    }

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coStoreInt")
    )
    fun storeInt(key: String, value: Int): Boolean = try {
        preferences.edit().apply {
            putInt(preferenceKey(key), value)
            apply()
        }
        true
    } catch (e: Exception) {
        Timber.w("storeInt: ", e)
        false
    }

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coStoreLong")
    )
    fun storeLong(key: String, value: Long): Boolean = try {
        preferences.edit().apply {
            putLong(preferenceKey(key), value)
            apply()
        }
        true
    } catch (e: Exception) {
        Timber.w("storeLong: ", e)
        false
    }

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("storeString")
    )
    fun storeString(key: String, value: String?): Boolean = try {
        preferences.edit().apply {
            putString(preferenceKey(key), value)
            apply()
        }
        true
    } catch (e: Exception) {
        Timber.w("storeString: ", e)
        false
    }

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coContains")
    )
    /**
     * The blocking twins read the in-memory map on the calling thread with the same prefixed keys
     * as the suspend versions.
     */
    fun contains(key: String): Boolean = preferences.contains(preferenceKey(key))

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coGetBoolean")
    )
    fun getBoolean(key: String, defValue: Boolean): Boolean =
        preferences.getBoolean(preferenceKey(key), defValue)

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coGetInt")
    )
    fun getInt(key: String, defValue: Int): Int = preferences.getInt(preferenceKey(key), defValue)

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coGetLong")
    )
    fun getLong(key: String, defValue: Long): Long = preferences.getLong(preferenceKey(key), defValue)

    @Deprecated(
        "Function is not suspend",
        ReplaceWith("coGetString")
    )
    fun getString(key: String, defaultValue: String? = null): String? =
        preferences.getString(preferenceKey(key), defaultValue)

    /* END REGION DEPRECATED */

    /**
     * Observe all changes made to the [preferences][SharedPreferences].
     *
     * @return [Flow] containing a [Map] as represented by [properties].
     */
    fun observeChanges(): Flow<Map<String, Any?>> = flow {
        // The snapshot is taken from properties() when collection starts, and the flowOn at the
        // end moves this work onto defaultDispatcher.
        emit(preferences.properties())
    }.transformLatest { map ->
        emitAll(
            flow {
                // The snapshot is emitted before listening, so collectors see the current state
                // first. transformLatest would cancel this inner flow on a new upstream value, but
                // the upstream here emits only once.
                emit(map)
                // Each value from changes() is used as a map of changed entries and merged into
                // the snapshot below.
                preferences.changes()
                    .onEach {
                        Timber.d("Those values changed: $it")
                    }
                    .map { preferences ->
                        val mutableMap = map.toMutableMap()
                        // Keys already in the snapshot are overwritten when this change map
                        // carries them, and dropped once removed or cleared from the preferences.
                        // For example, snapshot {a=1, b=2} and change {b=3, c=4} give
                        // {a=1, b=3, c=4}.
                        val mapKeys = map.keys
                        for (mapKey in mapKeys) {
                            if (preferences.containsKey(mapKey)) {
                                // A key present in the change map takes its new value, even when
                                // that value is null.
                                mutableMap[mapKey] = preferences[mapKey]
                            } else if (!this@SharedPreferencesManager.preferences.contains(mapKey)) {
                                mutableMap.remove(mapKey)
                            }
                        }

                        val preferencesKeys = preferences.keys
                        for (preferenceKey in preferencesKeys) {
                            // Keys absent from the snapshot are added, which is how c=4 enters in
                            // the example above.
                            if (!map.containsKey(preferenceKey)) {
                                mutableMap[preferenceKey] = preferences[preferenceKey]
                            }
                        }
                        return@map mutableMap
                    }
                    .distinctUntilChanged()
                    .collect {
                        // The inner distinctUntilChanged drops merges equal to the previous one.
                        // The outer one also stops a first merge identical to the snapshot from
                        // being emitted twice.
                        emit(it)
                    }
            }
        )
    }.distinctUntilChanged().flowOn(defaultDispatcher)

    /**
     * Observe all changes performed on a specific [key] in [preferences].
     *
     * @return [Flow] containing a preference value represented by it's [key].
     */
    fun <T> observeChanges(key: String): Flow<T> = observeChanges().map { preferences ->
        val value = preferences[preferenceKey(key)]

        // TODO: Manage type exception
        value as T
    }.flowOn(defaultDispatcher).distinctUntilChanged()

    /**
     * Builds a unique [key][String] for preferences by prefixing it with [PREFERENCES_NAME].
     */
    fun preferenceKey(key: String) = "$PREFERENCES_NAME$key"
}
