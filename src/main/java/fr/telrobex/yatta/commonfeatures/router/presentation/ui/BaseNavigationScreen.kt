/*
 * Declares an empty interface that navigation screen types can implement.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

interface BaseNavigationScreen
