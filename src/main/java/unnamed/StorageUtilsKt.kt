/*
 * Returns the total size in bytes of the filesystem holding a directory, creating the directory
 * first so StatFs gets an existing path.
 */
package unnamed

import android.os.StatFs

internal fun FileStorage.totalStorageBytes(directory: FilePath): Long {
    val platformFile = directory.toFile()
    platformFile.mkdir()
    val statFs = StatFs(platformFile.absolutePath)
    // For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000.
    return statFs.blockCountLong * statFs.blockSizeLong
}
