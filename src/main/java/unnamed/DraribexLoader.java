package unnamed;

import android.net.Uri;

/**
 * Loads a URL (or the byte range position..position+length-1, up to the end for a length of -1;
 * -1 for the whole resource) through the P2P plugin.
 */
public interface DraribexLoader {
    DownloadResult load(Uri uri, long position, long length) throws HttpException;
}
