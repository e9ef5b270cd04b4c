/*
 * Plain event: a name and optional map of Serializable property values.
 */
package fr.telrobex.dmp.data.model

import java.io.Serializable
import java.util.HashMap

data class Event(val eventName: String, val properties: HashMap<String, Serializable>? = null)
