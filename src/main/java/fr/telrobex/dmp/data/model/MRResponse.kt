/*
 * Response holder pairing a status string with a Boolean data flag.
 */
package fr.telrobex.dmp.data.model

data class MRResponse(val status: String, val data: Boolean)
