/*
 * Response holder with a count, Data records and a status string.
 */
package fr.telrobex.dmp.data.model

data class MRSegmentsResponse(val count: Int, val data: List<Data>, val status: String)
