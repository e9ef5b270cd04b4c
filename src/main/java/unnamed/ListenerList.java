/*
 * Fans playback updates and seeks out to every registered listener. Add, remove and the copy step
 * all synchronize on the list; each event iterates over a copy, so a listener may add or remove
 * listeners during a callback, with the change taking effect from the next event.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ListenerList implements PlaybackListener {

    private final List<PlaybackListener> listeners = new ArrayList<>();

    @Override
    public void onUpdate(long position) {
        for (PlaybackListener listener : snapshot()) {
            listener.onUpdate(position);
        }
    }

    @Override
    public void onSeek(long position) {
        for (PlaybackListener listener : snapshot()) {
            listener.onSeek(position);
        }
    }


    public void addListener(@NonNull PlaybackListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull PlaybackListener listener) {
        synchronized (listeners) {
            // Duplicates are allowed by add, so a listener added twice gets each event twice, and
            // one remove drops only one copy.
            listeners.remove(listener);
        }
    }

    private List<PlaybackListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

}
