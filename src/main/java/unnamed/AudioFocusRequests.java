/*
 * Wraps the AudioFocusRequest.Builder constructor and passes the focus-gain value g through
 * unchanged.
 */
package unnamed;

import android.media.AudioFocusRequest;

public final class AudioFocusRequests {
    public static AudioFocusRequest.Builder newBuilder(int g) {
        return new AudioFocusRequest.Builder(g);
    }
}
