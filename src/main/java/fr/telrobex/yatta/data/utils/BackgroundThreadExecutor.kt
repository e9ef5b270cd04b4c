/*
 * Fire-and-forget launch on the IO dispatcher in a new scope, so no lifecycle cancels it.
 */
package fr.telrobex.yatta.data.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BackgroundThreadExecutor {

  open fun execute(lambda: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      lambda()
    }
  }
}
