package fr.telrobex.player.manager

/**
 * Access User preferences for FtvPlayer
 */
internal interface UserPreferencesRepository: TracksRepository
