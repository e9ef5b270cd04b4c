/*
 * Adapts ReLinker to WebRTC's native library loading hook, reporting success as a boolean.
 */
package io.dravoza.dna.core.utils

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import io.dravoza.dna.core.log.Logger
import java.lang.ref.WeakReference
import org.webrtc.NativeLibraryLoader

internal class RelinkerLibraryLoader(context: Context) : NativeLibraryLoader {
    private val contextRef = WeakReference(context)

    /**
     * Any exception is logged and turned into false rather than thrown, and the context is held
     * only weakly.
     */
    override fun load(library: String): Boolean {
        return try {
            ReLinker.loadLibrary(contextRef.get()?.applicationContext, library)
            true
        } catch (e: Exception) {
            Logger.error(e)
            false
        }

    }
}
