/*
 * Shared singleton that keeps the base spec's behaviour unchanged.
 */
package fr.telrobex.androidtv.common.presentation.base

object DefaultTvBringIntoViewSpec : TvBringIntoViewSpec() {

}
