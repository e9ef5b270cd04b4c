/*
 * Lazily attaches one RequestManager to a view through a view tag and registers it as an
 * attach-state listener.
 */
package unnamed

import android.view.View

public fun View.requestManager(): RequestManager {
  var requestManager = getTag(R.id.request_manager)
  // Fast path without locking; the synchronized block re-reads the tag so two threads cannot both
  // create a manager.
  if (requestManager is RequestManager) {
    return requestManager
  }

  return synchronized(this) {
    requestManager = getTag(R.id.request_manager) as? RequestManager
    if (requestManager == null) {
      val newRequestManager = RequestManager(this)
      addOnAttachStateChangeListener(newRequestManager)
      requestManager = newRequestManager
      setTag(R.id.request_manager, newRequestManager)
    }

    requestManager as RequestManager
  }
}
