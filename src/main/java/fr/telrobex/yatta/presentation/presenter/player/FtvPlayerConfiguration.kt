/*
 * Holds a video category, public id and visitor id, any of which may be null.
 */
package fr.telrobex.yatta.presentation.presenter.player

data class FtvPlayerConfiguration(val videoCategory: String?,
                                  val publicId: String?,
                                  val visitorId: String?)
