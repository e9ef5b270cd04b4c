/*
 * Returns the device's Android API level from Build.VERSION.SDK_INT.
 */
package fr.telrobex.yatta.data.utils

import android.os.Build

class BuildVersionProviderImp : BuildVersionProvider {

  override fun getCurrentVersion(): Int {
    return Build.VERSION.SDK_INT
  }

}
