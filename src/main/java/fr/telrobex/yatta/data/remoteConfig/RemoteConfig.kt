/*
 * Typed getters for remote settings and an Observable that emits the configuration once it is
 * ready.
 */
package fr.telrobex.yatta.data.remoteConfig

import io.reactivex.Observable

interface RemoteConfig {
    fun getString(key: String): String

    fun getInt(key: String): Int

    fun getBoolean(key: String): Boolean

    fun asObservable(): Observable<RemoteConfig>
}
