/*
 * Launches the lambda on the main dispatcher in a new scope, without waiting for it to run.
 */
package fr.telrobex.yatta.data.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class MainThreadExecutor {

  open fun execute(lambda: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
      lambda()
    }
  }
}
