/*
 * Builds an ImageDecoder source for a decode request, or returns null when no branch fits. A file
 * on the default file system is used directly. Otherwise the metadata type chooses an asset,
 * file-descriptor, resource or byte-buffer source.
 */
package unnamed

import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import androidx.annotation.RequiresApi

@RequiresApi(28)
fun DecodeSource.toImageDecoderSource(
    options: DecodeOptions,
    animated: Boolean,
): ImageDecoder.Source? {
    // A file path is used only with the default file system handle; with any other handle, or with
    // no file, the metadata decides.
    if (fileSystem === FileSystemHandle.Default) {
        val file = fileOrNull()
        if (file != null) {
            return ImageDecoder.createSource(file.toFile())
        }
    }

    val metadata = this.metadata
    return when {
        metadata is AssetMetadata -> {
            ImageDecoder.createSource(options.context.assets, metadata.path)
        }

        metadata is UriFileDescriptor && Build.VERSION.SDK_INT >= 29 -> {
            try {
                val assetFileDescriptor = metadata.assetFileDescriptor
                // Move the descriptor to the start of the asset before decoding.
                Os.lseek(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    OsConstants.SEEK_SET
                )
                // The lambda returns the same descriptor, already moved to the asset's start, each
                // time the decoder asks for it.
                ImageDecoder.createSource { assetFileDescriptor }
            } catch (_: ErrnoException) {
                // The descriptor could not be moved to the start of the asset.
                null
            }
        }

        // Only resource ids from this app's own package are decoded through its Resources.
        metadata is ResourceMetadata && metadata.packageName == options.context.packageName -> {
            ImageDecoder.createSource(options.context.resources, metadata.resourceId)
        }

        // Before API 30, animated images are only decoded from direct buffers.
        metadata is ByteBufferHolder &&
            (Build.VERSION.SDK_INT >= 30 || !animated || metadata.buffer.isDirect) -> {
            ImageDecoder.createSource(metadata.buffer)
        }

        else -> null
    }
}
