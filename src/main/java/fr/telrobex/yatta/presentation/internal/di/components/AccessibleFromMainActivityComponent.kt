package fr.telrobex.yatta.presentation.internal.di.components

/**
 * Empty marker interface to be able to use getComponent in [HasComponent] & [ComponentProvider]
 */
interface AccessibleFromMainActivityComponent
