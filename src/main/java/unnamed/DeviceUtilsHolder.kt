/*
 * Holds one DeviceUtils, supplied at construction and kept private.
 */
package unnamed

import fr.telrobex.yatta.presentation.view.common.DeviceUtils

class DeviceUtilsHolder(private val deviceUtils: DeviceUtils)
