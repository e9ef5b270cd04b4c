package fr.telrobex.common.data.adapters

import kotlinx.serialization.SerialName

/**
 * The name a JSON enum constant goes by in the payload: its @SerialName, else its own name.
 */
val Enum<*>.serializedName: String
    get() = declaringJavaClass.getField(name).getAnnotation(SerialName::class.java)?.value ?: name
