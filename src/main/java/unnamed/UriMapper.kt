/*
 * Maps an Android Uri to a UriWrapper through toParsedUrl and ignores the image options.
 */
package unnamed

import android.net.Uri

class UriMapper : Mapper<Uri, UriWrapper> {
    override fun map(data: Uri, options: ImageOptions): UriWrapper {
        return data.toParsedUrl()
    }
}
