package fr.telrobex.player.ui.theme

/**
 * Static object exposing the default [PlayerBaseDimens] values
 */
object PlayerDimens : PlayerBaseDimens()
