/*
 * Pairs a remote config key string with a list of KClass types.
 */
package fr.telrobex.common.data.remoteconfig

import kotlin.reflect.KClass

abstract class RemoteConfigKey(val value: String, val kClass: List<KClass<*>>)
