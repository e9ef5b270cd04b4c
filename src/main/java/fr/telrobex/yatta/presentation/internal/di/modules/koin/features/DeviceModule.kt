/*
 * Registers the device feature's mappers, data sources, repository and use cases in a Koin module.
 * Every binding is a factory, so each lookup builds a new instance rather than sharing one. The
 * factoryOf entries take their constructor arguments from the container, so whatever they need
 * must be defined in a loaded module.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.yatta.data.device.DeviceDataRepository
import fr.telrobex.yatta.data.device.factory.LocalDeviceDataSource
import fr.telrobex.yatta.data.device.factory.RemoteDeviceDataSource
import fr.telrobex.yatta.data.device.mapper.DeviceEntityBroadcastMapper
import fr.telrobex.yatta.domain.device.interactor.GetDeviceUseCase
import fr.telrobex.yatta.domain.device.interactor.ShouldDisplayUpdateVersionUseCase
import fr.telrobex.yatta.domain.device.mapper.DeviceEntityDataMapper
import fr.telrobex.yatta.domain.device.repository.DeviceRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val deviceModule = module {
    DeviceModule.run {
        defineDeviceBeans()
    }
}

private object DeviceModule {

    fun Module.defineDeviceBeans() {
        factory { createDeviceEntityBroadcastMapper() }
        factory { createDeviceEntityDataMapper() }
        factory { createLocalDeviceDataSource() }
        factoryOf(::RemoteDeviceDataSource)
        // bind also registers this factory under DeviceRepository, so callers asking for the
        // interface get a DeviceDataRepository.
        factoryOf(::DeviceDataRepository) bind DeviceRepository::class
        factoryOf(::GetDeviceUseCase)
        factoryOf(::ShouldDisplayUpdateVersionUseCase)
    }

    private fun Scope.createDeviceEntityBroadcastMapper() = DeviceEntityBroadcastMapper()

    private fun Scope.createDeviceEntityDataMapper() = DeviceEntityDataMapper()

    /**
     * get() resolves the single constructor argument from the container by its inferred type.
     */
    private fun Scope.createLocalDeviceDataSource() = LocalDeviceDataSource(get())

}
