/*
 * Exposes the shared Airship object to Dagger; this binding is unscoped, so each injection calls
 * UAirship.shared() again.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import com.urbanairship.UAirship
import dagger.Module
import dagger.Provides

@Module
class AirshipModule {

    @Provides
    internal fun provideUAirship(): UAirship {
        return UAirship.shared()
    }
}
