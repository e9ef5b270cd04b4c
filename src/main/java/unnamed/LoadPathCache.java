/*
 * Caches Glide LoadPath objects keyed by the triple of data, resource and transcode classes.
 * Lookups reuse one pooled key so a get allocates nothing in the common case, while put stores a
 * new key because the map keeps it. A null path is stored as a shared sentinel, so callers can
 * tell a triple known to have no path (isEmptyLoadPath true) from one never cached (get returns
 * null). Access to the map is synchronized on the map itself.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  /**
   * The sentinel is built from Object classes and one decode path with no decoders. It only serves
   * as a marker that isEmptyLoadPath compares against.
   */
  private static final LoadPath<?, ?, ?> emptyLoadPath =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.EMPTY_LIST,
                  new PassThroughTranscoder<>(),
                  null)),
          null);
  private final ArrayMap<LoadPathKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  // Pool holding a single reusable lookup key.
  private final AtomicReference<LoadPathKey> keyPool = new AtomicReference<>();

  /** Returns a cached {@link LoadPath} for the given classes. */
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    LoadPathKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    final LoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }

    // The key goes back to the pool after the lookup. If two gets overlap, one finds the pool
    // empty and allocates its own key, and whichever sets last keeps the slot.
    keyPool.set(key);
    return result;
  }

  public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    return emptyLoadPath.equals(path);
  }

  private LoadPathKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) takes the pooled key exclusively, so no two threads mutate the same
    // instance.
    LoadPathKey key = keyPool.getAndSet(null);
    if (key == null) {
      key = new LoadPathKey();
    }

    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A new key is needed here because the pooled one is mutated by the next get, which would
      // change the key of this map entry.
      cache.put(
          new LoadPathKey(dataClass, resourceClass, transcodeClass),
          path != null ? path : emptyLoadPath);
    }
  }
}
