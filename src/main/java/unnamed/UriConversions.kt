/*
 * Converts between Android Uri and UriWrapper by passing each through its string form.
 */
package unnamed

import android.net.Uri

fun UriWrapper.toUri(): Uri =
    Uri.parse(toString())

fun Uri.toParsedUrl(): UriWrapper =
    toString().parseUriString()
