/*
 * Declares a Dagger module that contributes no bindings to its component.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module

@Module
class SportsRepositoryModule
