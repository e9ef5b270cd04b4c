package unnamed

/**
 * Holds a DeviceUtils in a private field that no member exposes.
 */
class DeviceUtilsHolder(private val deviceUtils: DeviceUtils)
