/*
 * Declares a holder that receives a Context through attachContext and exposes it as nullable.
 */
package unnamed

import android.content.Context

interface ContextOwner {
    val context: Context?
    fun attachContext(context: Context)
}
