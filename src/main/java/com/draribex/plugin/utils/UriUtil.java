package com.draribex.plugin.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Static string helpers for splitting and resolving URIs. It cannot be instantiated.
 */
public final class UriUtil {

  /** The number of indices describing a URI. */
  public static final int PARTS_COUNT = 4;
  /** Index of the scheme's colon, or -1 if there is no scheme. */
  public static final int SCHEME_INDEX = 0;
  /** Start index of URI's path component. */
  public static final int AUTHORITY_INDEX = 1;
  /** End index of URI's path component. */
  public static final int PATH_END_INDEX = 2;
  /** Length of the URI without its fragment. */
  public static final int LENGTH_INDEX = 3;

  private UriUtil() {}

  /**
   * Removes the "." and ".." segments from the path.
   *
   * @param builder StringBuilder with input URI and to store the result URI.
   * @param first Start index of the "path" component.
   * @param length End index of the "path" component.
   * @return The URI without dot segments.
   */
  public static String removeDotSegments(StringBuilder builder, int first, int length) {
    // Edits builder in place. length is the exclusive end of the path, and the return value is the
    // whole builder text, not just the path.
    if (first >= length) {
      // Is already empty
      return builder.toString();
    }
    // The leading slash is never removed, so "/../a" becomes "/a".
    if (builder.charAt(first) == '/') {
      // Don't remove the first slash, if present.
      first++;
    }
    int index = first;
    int segmentStart = first;
    // Uses <= so the last segment, which has no trailing slash, is also checked when index reaches
    // length.
    while (index <= length) {
      int nextSegmentStart;
      if (index == length) {
        nextSegmentStart = index;
      } else if (builder.charAt(index) == '/') {
        nextSegmentStart = index + 1;
      } else {
        index++;
        continue;
      }
      // Example: "/a/./b" with first 1 deletes "./" and gives "/a/b".
      if (index == segmentStart + 1 && builder.charAt(segmentStart) == '.') {
        // "./" segment: remove it.
        builder.delete(segmentStart, nextSegmentStart);
        length -= nextSegmentStart - segmentStart;
        index = segmentStart;
      } else if (index == segmentStart + 2
          && builder.charAt(segmentStart) == '.'
          && builder.charAt(segmentStart + 1) == '.') {
        // "../" segment: remove it together with the previous segment.
        int previousSegmentStart = builder.lastIndexOf("/", segmentStart - 2) + 1;
        int removeFrom = previousSegmentStart > first ? previousSegmentStart : first;
        builder.delete(removeFrom, nextSegmentStart);
        length -= nextSegmentStart - removeFrom;
        segmentStart = previousSegmentStart;
        index = previousSegmentStart;
      } else {
        index++;
        segmentStart = index;
      }
    }
    return builder.toString();
  }

  public static String getFileExtension(String url) {
    if (url == null || url.isEmpty()) {
    	return "";
    }
    
	// When a '?' exists, the cut is at '?'. The '#' is used only when there is no '?'.
	final int queryIndex = url.indexOf('?');
    final int hashMarkIndex = url.indexOf('#');
    	
	if (queryIndex != -1) {
		url = url.substring(0, queryIndex);
	} else if (hashMarkIndex != -1) {
		url = url.substring(0, hashMarkIndex);
	}
    
    final int lastDotIndex = url.lastIndexOf('.');
    final int lastSlashIndex = url.lastIndexOf('/');
    
    // A dot before the last slash belongs to a directory name. "/v.d/seg" gives "", and
    // "/v/seg.ts?x=1" gives "ts". The result has no leading dot and is never null.
    if (lastDotIndex > lastSlashIndex && lastDotIndex != -1) {
    	return url.substring(lastDotIndex + 1);
    }
    
    return "";
  }
  
  /**
   * Absolute means a scheme colon appears before the first '/', '?' or '#'.
   */
  public static boolean isAbsolute(@Nullable String uriString) {
    if (uriString != null) {
      return getUriIndices(uriString)[SCHEME_INDEX] != -1;
    }
    return false;
  }

  /**
   * Builds a URI with the given absolute URI as a reference base.
   *
   * @param baseUri Absolute base URI.
   * @param referenceUri Reference URI to resolve.
   * @return The resolved URI.
   */
  public static String resolve(String baseUri, String referenceUri) {
    StringBuilder uri = new StringBuilder();

    // Map null onto empty string, to make the following logic simpler.
    baseUri = baseUri != null ? baseUri : "";
    referenceUri = referenceUri != null ? referenceUri : "";

    int[] refIndices = getUriIndices(referenceUri);
    if (refIndices[SCHEME_INDEX] != -1) {
      // The reference is absolute.
      uri.append(referenceUri);
      removeDotSegments(uri, refIndices[AUTHORITY_INDEX], refIndices[PATH_END_INDEX]);
      return uri.toString();
    }

    int[] baseIndices = getUriIndices(baseUri);
    if (refIndices[LENGTH_INDEX] == 0) {
      // Empty or fragment-only reference.
      return uri.append(baseUri, 0, baseIndices[LENGTH_INDEX])
          .append(referenceUri)
          .toString();
    } else if (refIndices[PATH_END_INDEX] == 0) {
      // Query-only reference.
      return uri.append(baseUri, 0, baseIndices[PATH_END_INDEX]).append(referenceUri).toString();
    } else if (refIndices[AUTHORITY_INDEX] != 0) {
      // Network path reference.
      int baseLimit = baseIndices[SCHEME_INDEX] + 1;
      uri.append(baseUri, 0, baseLimit).append(referenceUri);
      return removeDotSegments(
          uri, baseLimit + refIndices[AUTHORITY_INDEX], baseLimit + refIndices[PATH_END_INDEX]);
    } else if (referenceUri.charAt(refIndices[AUTHORITY_INDEX]) == '/') {
      uri.append(baseUri, 0, baseIndices[AUTHORITY_INDEX]).append(referenceUri);
      return removeDotSegments(
          uri,
          baseIndices[AUTHORITY_INDEX],
          baseIndices[AUTHORITY_INDEX] + refIndices[PATH_END_INDEX]);
    } else {
      // The base has an authority but no path, so a '/' is inserted, which is why the path end
      // gets +1.
      if (baseIndices[SCHEME_INDEX] + 2 < baseIndices[AUTHORITY_INDEX]
          && baseIndices[AUTHORITY_INDEX] == baseIndices[PATH_END_INDEX]) {
        // The base hierarchical part is empty and a '/' is required to separate the authority and
        // path.
        uri.append(baseUri, 0, baseIndices[AUTHORITY_INDEX]).append('/').append(referenceUri);
        return removeDotSegments(
            uri,
            baseIndices[AUTHORITY_INDEX],
            baseIndices[AUTHORITY_INDEX] + refIndices[PATH_END_INDEX] + 1);
      } else {
        // Merge the reference and base paths.
        int lastSlashIndex = baseUri.lastIndexOf('/', baseIndices[PATH_END_INDEX] - 1);
        int baseLimit = lastSlashIndex == -1 ? baseIndices[AUTHORITY_INDEX] : lastSlashIndex + 1;
        uri.append(baseUri, 0, baseLimit).append(referenceUri);
        return removeDotSegments(
            uri, baseIndices[AUTHORITY_INDEX], baseLimit + refIndices[PATH_END_INDEX]);
      }
    }
  }

  public static Uri resolveToUri(@Nullable String baseUri, @Nullable String referenceUri) {
    return Uri.parse(UriUtil.resolve(baseUri, referenceUri));
  }

  public static int[] getUriIndices(String uriString) {
    int[] indices = new int[PARTS_COUNT];
    // A null or empty string gives {-1, 0, 0, 0}, which counts as relative with every part empty.
    if (TextUtils.isEmpty(uriString)) {
      indices[SCHEME_INDEX] = -1;
      return indices;
    }
    int length = uriString.length();

    int fragmentIndex = uriString.indexOf('#');
    if (fragmentIndex == -1) {
      fragmentIndex = length;
    }

    int queryIndex = uriString.indexOf('?');
    // A '?' after '#' belongs to the fragment, so it is not a query.
    if (queryIndex == -1 || queryIndex > fragmentIndex) {
      queryIndex = fragmentIndex;
    }

    int pathIndex = uriString.indexOf('/');
    if (pathIndex == -1 || pathIndex > queryIndex) {
      pathIndex = queryIndex;
    }

    int colonIndex = uriString.indexOf(':');
    // A colon after the first '/', '?' or '#' is not a scheme, so "a/b:c" is relative.
    if (colonIndex > pathIndex) {
      colonIndex = -1;
    }

    boolean hasAuthority =
        colonIndex + 2 < queryIndex
            && uriString.charAt(colonIndex + 1) == '/'
            && uriString.charAt(colonIndex + 2) == '/';
    int pathStartIndex;
    if (hasAuthority) {
      pathStartIndex = uriString.indexOf('/', colonIndex + 3);
      if (pathStartIndex == -1 || pathStartIndex > queryIndex) {
        pathStartIndex = queryIndex;
      }
    } else {
      // Without "//", the path begins right after the colon, or at 0 when there is no scheme.
      pathStartIndex = colonIndex + 1;
    }

    indices[SCHEME_INDEX] = colonIndex;
    indices[AUTHORITY_INDEX] = pathStartIndex;
    indices[PATH_END_INDEX] = queryIndex;
    indices[LENGTH_INDEX] = fragmentIndex;
    return indices;
  }
}
