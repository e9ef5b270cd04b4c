package unnamed

import android.net.Uri
import java.util.concurrent.atomic.AtomicReference

/**
 * The deep link waiting to be opened by the main screen; DeeplinkActivity sets it (to Uri.EMPTY when
 * the player is handed on through PlayerNavigationStore instead of a URI).
 */
class DeeplinkUriHolder {
    val pendingUri: AtomicReference<Uri> = AtomicReference()
}
