package unnamed

import android.net.Uri

/**
 * Resolves a remote image uri to the uri that is loaded.
 */
interface UriResolver {

    /**
     * Must be called from a coroutine, and the result may be null.
     */
    suspend fun resolve(remoteUri: Uri): Uri?
}
