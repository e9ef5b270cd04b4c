/*
 * Binds DidomiWrapper as the CmpWrapper that Dagger gives to any class asking for the interface.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import dagger.Module
import dagger.Provides

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.didomi.DidomiWrapper

@Module
class CmpModule {
    @Provides
    internal fun provideCmpWrapper(wrapper: DidomiWrapper): CmpWrapper {
        return wrapper
    }
}
