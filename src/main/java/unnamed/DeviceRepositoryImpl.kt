/*
 * Implements DeviceRepository over local and remote device data sources and an entity mapper,
 * keeping the provider's default dispatcher.
 */
package unnamed

internal class DeviceRepositoryImpl(
    private val localDeviceDataSource: LocalDeviceDataSource,
    private val remoteDeviceDataSource: RemoteDeviceDataSource,
    private val deviceEntityDataMapper: StabilityHolder,
    dispatcherProvider: DispatcherProvider,
): DeviceRepository {
    private val dispatcher = dispatcherProvider.default
}
