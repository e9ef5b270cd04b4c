/*
 * Contract for hosts that return a marker-typed component for a requested class.
 */
package fr.telrobex.yatta.presentation.internal.di

import fr.telrobex.yatta.presentation.internal.di.components.AccessibleFromMainActivityComponent

interface HasComponent<C> {
    fun getComponent(clazz: Class<C>): AccessibleFromMainActivityComponent
}
