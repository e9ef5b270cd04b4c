/*
 * Reflectively reads an enum constant's @SerialName value, throwing if that annotation is missing.
 */
package fr.telrobex.common.extensions

import kotlinx.serialization.SerialName

inline val <reified T : Enum<T>> Enum<T>.serialName: String
    get() = T::class.java.getField(name)
        .getAnnotation(SerialName::class.java)!!
        .value
