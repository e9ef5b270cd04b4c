/*
 * Declares an observable store that holds an image URI and saves bitmaps to files.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

interface ImageStore : Observable<ImageStoreEvent> {

    fun setImageUri(uri: Uri)
    fun getImageUri(): Uri
    fun saveImage(file: File, bitmap: Bitmap, behaviorBuilder: BehaviorBuilder)
}
