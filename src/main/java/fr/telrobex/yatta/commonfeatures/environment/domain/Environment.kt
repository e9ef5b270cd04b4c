package fr.telrobex.yatta.commonfeatures.environment.domain

/**
 * Representation of one of deployment environments.
 */
interface Environment
