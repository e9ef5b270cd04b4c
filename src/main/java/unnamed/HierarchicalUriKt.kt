package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Throws IllegalArgumentException when every component is null. Components are concatenated as
 * given, with no encoding.
 */
fun create(
	scheme: String? = null,
	authority: String? = null,
	path: String? = null,
	query: String? = null,
	fragment: String? = null,
	separator: String = FilePath.SEPARATOR,
): UriWrapper {
	require(scheme != null || authority != null || path != null || query != null || fragment != null) {
		"At least one of scheme, authority, path, query, or fragment must be non-null."
	}
	return UriWrapper(
		uri = buildUriString(scheme = scheme, authority = authority, path = path, query = query, fragment = fragment),
		separator = separator,
		scheme = scheme,
		authority = authority,
		path = path,
		query = query,
		fragment = fragment
	)
}

/**
 * Build a valid URI string from the given components.
 */
private fun buildUriString(
	scheme: String?,
	authority: String?,
	path: String?,
	query: String?,
	fragment: String?
): String {
	val sb = StringBuilder()
	if (scheme != null) {
		sb.append(scheme)
		sb.append(':')
	}
	if (authority != null) {
		sb.append("//", authority)
	}
	if (path != null) {
		sb.append(path)
	}
	if (query != null) {
		sb.append('?', query)
	}
	if (fragment != null) {
		sb.append('#', fragment)
	}
	return sb.toString()
}

fun UriWrapper.filePath(): String? {
	val parts = pathSegments()
	if (parts.isEmpty()) {
		return null
	}
	// path is non-null here because a non-empty segment list needs a path. A leading separator is
	// kept, so "/a//b" with "/" gives "/a/b".
	val root = if (path!!.startsWith("/") || path!!.startsWith(separator)) separator else ""
	return parts.joinToString(
		separator = separator,
		prefix = root,
	)
}

private fun safeLength(s: String?): Int = s?.length ?: 0

/**
 * Returns the path components of this URI as a list of strings splitting on the '/' character.
 */
fun UriWrapper.pathSegments(): List<String> {
	val ps = path ?: return emptyList()

	val result = mutableListOf<String>()
	var start = -1
	var end: Int
	// Empty segments are skipped, so "/a//b/" yields [a, b].
	while (start < ps.length) {
		end = ps.indexOf('/', start + 1)
		if (end == -1) end = ps.length
		val str = ps.substring(start + 1, end)
		if (str.isNotEmpty()) result.add(str)
		start = end
	}
	return result
}

/**
 * Parse the given URI, as a string of uriData, attempting to extract its [Scheme], [Authority], [path],
 * [query], and [fragment] components.
 *
 * @param original The string before its separators were replaced with '/'.
 */
private fun parseUri(uriData: String, original: String, separator: String): UriWrapper {
	var pos = 0
	var schemeSet = true
	var queryIndex = -1
	var fragmentIndex = -1
	var authorityStartIndex = -1
	var pathStartIndex = -1
	var authorityEndIndex = -1
	while (pos < uriData.length) {
		val c = uriData[pos]
		if (c == '#') {
			if (fragmentIndex == -1) {
				fragmentIndex = pos + 1
			}
		} else if (c == '/') {
			if (pathStartIndex == -1 &&
				queryIndex == -1 && fragmentIndex == -1
			) {
				// Without an authority, the path starts at index 0 and so keeps any text before
				// the first '/'.
				pathStartIndex = if (authorityStartIndex == -1) 0 else pos
				schemeSet = false
			}
		} else if (c == ':') {
			if (schemeSet && queryIndex == -1 && fragmentIndex == -1) {
				// "//" is checked in the original string, so separators replaced with '/' never
				// start an authority.
				if (pos + 2 < original.length &&
					original[pos + 1] == '/' &&
					original[pos + 2] == '/'
				) {
					authorityStartIndex = pos + 3
					schemeSet = false
					authorityEndIndex = pos
					pos += 2 // Walk past the "//"
				} else if (uriData == original) { // Both uriData and original
					// hold the same string.
					pathStartIndex = pos + 1
					authorityEndIndex = pos
					authorityStartIndex = pathStartIndex
					pos = pathStartIndex - 1
				}
			}
		} else if (c == '?' && queryIndex == -1 && fragmentIndex == -1) {
			queryIndex = pos + 1
		}
		pos++
	}
	// fragmentIndex - 1 is the '#' position, which ends the query, path and authority.
	val uriDataEndIndex = min(if (fragmentIndex == -1) uriData.length else fragmentIndex - 1, uriData.length)
	val queryEndIndex = min(if (queryIndex == -1) uriData.length else queryIndex - 1, uriDataEndIndex)
	var schemeString = if (authorityStartIndex != -1) uriData.substring(
		0,
		authorityEndIndex
	) else null
	var authorityString =
		if (authorityStartIndex !=
			-1
		) uriData.substring(authorityStartIndex, min(if (pathStartIndex != -1) pathStartIndex else Int.MAX_VALUE, queryEndIndex))
		else null
	var pathString = if (pathStartIndex != -1) uriData.substring(pathStartIndex, queryEndIndex) else null
	val queryString = if (queryIndex != -1) uriData.substring(queryIndex, uriDataEndIndex) else null
	val fragmentString = if (fragmentIndex != -1) uriData.substring(fragmentIndex, uriData.length) else null

	// scratch array that will be reused for all percent-decoding
	// this is just a temporary buffer used to store intermediary
	// percent-decoded bytes
	val scratch = ByteArray(
		max(
			0,
			max(
				max(max(max(safeLength(schemeString), safeLength(authorityString)), safeLength(pathString)), safeLength(queryString)),
				safeLength(fragmentString)
			) - 2
		)
	)

	// percent-encoded contexts - it can easily be percent decoded into the
	// preallocated scratch space above without intermediary malloc's.
	if (schemeString != null) {
		// A string without escapes is returned as is after writing at most length - 2 bytes, which
		// is why scratch is that size.
		schemeString = percentDecode(schemeString, scratch)
	}
	if (authorityString != null) {
		authorityString = percentDecode(authorityString, scratch)
	}
	if (pathString != null) {
		pathString = percentDecode(pathString, scratch)
	}
	val queryComponentString =
		if (queryString != null) percentDecode(queryString, scratch) else null
	val fragmentComponentString =
		if (fragmentString != null) percentDecode(fragmentString, scratch) else null
	return UriWrapper(
		uriData,
		separator,
		schemeString,
		authorityString,
		pathString,
		queryComponentString,
		fragmentComponentString
	)
}

/**
 * Percent-decodes the string using [bytes] as scratch space.
 *
 *
 * [bytes] is passed in as an optimization so allocations can be reduced
 * and buffers reused. Thus its contents are overwritten.
 */
private fun percentDecode(string: String, bytes: ByteArray): String {
	// An invalid escape keeps '%' literally. Each char is stored as its low byte, and the bytes
	// are decoded as UTF-8.
	var readIndex = 0
	var writeIndex = 0
	val stringLength = string.length
	val decodeLimit = max(0, stringLength - 2)
	while (true) {
		if (readIndex >= decodeLimit) {
			// Nothing was decoded, so the original string is returned without copying.
			if (readIndex == writeIndex) {
				return string
			}
			if (readIndex >= stringLength) {
				return bytes.decodeToString(endIndex = writeIndex)
			}
		} else if (string[readIndex] == '%') {
			try {
				val parsed =
					Integer.parseInt(string.substring(readIndex + 1, readIndex + 3), 16)
				bytes[writeIndex] = parsed.toByte()
				writeIndex++
				readIndex += 3
				continue
			} catch (e: NumberFormatException) {
				// In case of an invalid percent encoding, the '%' is copied as is
			}
		}
		bytes[writeIndex] = string.get(readIndex).code.toByte()
		writeIndex++
		readIndex++
	}
}

/**
 * The separator is replaced with '/' for parsing. The unreplaced string is passed too, for the
 * "://" check.
 */
fun String.parseWithSeparator(separator: String = FilePath.SEPARATOR): UriWrapper {
	val uriString = this
	// NOTE: We replace all separator with '/'
	var string2 = this
	if (separator != "/") {
		string2 = string2.replace(separator, "/")
	}
	return parseUri(string2, uriString, separator)
}
