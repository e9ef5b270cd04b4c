package fr.telrobex.player.core.scheduler

/**
 * Declares no members, so it places no requirement on implementations.
 */
interface ABTestRetriever
