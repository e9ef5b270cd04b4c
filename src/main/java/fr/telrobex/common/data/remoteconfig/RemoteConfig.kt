package fr.telrobex.common.data.remoteconfig

import androidx.annotation.AnyThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * T is unchecked at compile time, so callers must pick a T that matches one of the types the key
 * declares.
 */
interface RemoteConfig {

    /**
     * The blocking getters remain for non-coroutine callers, and new code should use coGet.
     */
    @Deprecated(
        "Function is not suspend",
        replaceWith = ReplaceWith("coGet"),
    )
    fun getString(key: RemoteConfigKey): String

    @Deprecated(
        "Function is not suspend",
        replaceWith = ReplaceWith("coGet"),
    )
    fun <T> get(key: RemoteConfigKey): T?

    @Deprecated(
        "Function is not suspend",
        replaceWith = ReplaceWith("coGet"),
    )
    fun getBoolean(key: RemoteConfigKey): Boolean

    @Deprecated(
        "Function is not suspend",
        replaceWith = ReplaceWith("coGet"),
    )
    fun getInt(key: RemoteConfigKey): Int

    /**
     * The state type is nested in RemoteConfigImpl, so this interface depends on its
     * implementation class.
     */
    val state: SharedFlow<RemoteConfigImpl.RemoteConfigState>

    /**
     * Retrieve a Remote Config value.
     * @param key - RemoteConfigKey which contains the name and the types of the value.
     */
    @AnyThread
    suspend fun <T> coGet(key: RemoteConfigKey): T?

    /**
     * Observe changes for a Remote Config value.
     * @param key - RemoteConfigKey which contains the name and the types of the value.
     */
    @AnyThread
    fun <T> observeChanges(key: RemoteConfigKey): Flow<T?>
}
