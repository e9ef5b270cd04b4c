package fr.telrobex.player.manager

/**
 * Access User preferences for FtvPlayer
 */
interface UserPreferencesRepository: TracksRepository
