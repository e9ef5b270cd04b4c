/*
 * Pairs a t3e uri with an AssetFileDescriptor; only the descriptor is public.
 */
package unnamed

import android.content.res.AssetFileDescriptor

internal class UriFileDescriptor internal constructor(
    private val uri: t3e,
    val assetFileDescriptor: AssetFileDescriptor
) : ct5.a()
