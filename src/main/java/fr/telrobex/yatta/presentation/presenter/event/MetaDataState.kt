/*
 * Metadata is either absent, or present with subtitle and optional description.
 */
package fr.telrobex.yatta.presentation.presenter.event

sealed class MetaDataState {
    object Absent : MetaDataState()
    data class Present(val subTitle: String, val description: String?) : MetaDataState()
}
