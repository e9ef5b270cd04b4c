/*
 * Maps a string to a Uri with Uri.parse and ignores the cache-key options.
 */
package unnamed

import android.net.Uri

public class StringToUriMapper : Mapper<String, Uri> {

  public override fun map(data: String, options: CacheKeyOptions): Uri {
    return Uri.parse(data)
  }
}
