/*
 * Declares a serializable, argument-free screen object usable as a navigation target.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import kotlinx.serialization.Serializable

@Serializable
data object OkooLock : BaseNavigationScreen
