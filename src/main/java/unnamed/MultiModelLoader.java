/*
 * Combines several model loaders behind one. buildLoadData asks each loader that handles the model
 * for load data and wraps the collected fetchers in a MultiFetcher. MultiFetcher starts them one
 * at a time and moves to the next when a fetcher yields null data or fails. When the last one
 * fails, it reports a single GlideException carrying the gathered exceptions. The pool supplies
 * the exception list, and cleanup returns it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
  private final Pools.Pool<List<Throwable>> pool;
  private final List<ModelLoader<Model, Data>> loaders;

  MultiModelLoader(@NonNull List<ModelLoader<Model, Data>> loaders, @NonNull Pools.Pool<List<Throwable>> pool) {
    this.loaders = loaders;
    this.pool = pool;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
      @NonNull ResourceOptions options) {
    Key sourceKey = null;
    int size = loaders.size();
    List<DataFetcher<Data>> fetchers = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ModelLoader<Model, Data> loader = loaders.get(i);

      if (loader.handles(model)) {
        LoadData<Data> data = loader.buildLoadData(model, width, height, options);
        if (data != null) {
          // Each successful loader overwrites the key, so the combined load data carries the key
          // of the last loader that produced data.
          sourceKey = data.key;
          fetchers.add(data.fetcher);
        }
      }
    }

    // When no loader produces data, the result is null rather than a fetcher with nothing to try.
    return !fetchers.isEmpty() && sourceKey != null
        ? new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, pool)) : null;
  }

  @Override
  public boolean handles(@NonNull Model model) {
    for (ModelLoader<Model, Data> loader : loaders) {
      if (loader.handles(model)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return "MultiModelLoader{"
        + "modelLoaders=" + Arrays.toString(loaders.toArray())
        + '}';
  }

  static class MultiFetcher<Data> implements DataFetcher<Data>, DataFetcher.DataCallback<Data> {
    private final List<DataFetcher<Data>> fetchers;
    private final Pools.Pool<List<Throwable>> pool;

    private int currentIndex;
    private Priority priority;
    private DataCallback<? super Data> callback;
    @Nullable
    private List<Throwable> exceptions;
    private boolean cancelled;

    MultiFetcher(
        @NonNull List<DataFetcher<Data>> fetchers, @NonNull Pools.Pool<List<Throwable>> pool) {
      this.pool = pool;

      ArgumentChecks.checkNotNull(fetchers);
      this.fetchers = fetchers;
      currentIndex = 0;
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      // Reports the first fetcher's class and source. buildLoadData creates a MultiFetcher only
      // with at least one fetcher.
      return fetchers.get(0).getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return fetchers.get(0).getDataSource();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
      this.priority = priority;
      this.callback = callback;
      exceptions = pool.acquire();
      // Passes itself as the callback, so results return to onDataReady or onLoadFailed here.
      // fetchNextOrFail re-enters this method for each fallback with the stored priority and
      // callback.
      fetchers.get(currentIndex).loadData(priority, this);

      // If the fetchers were cancelled before the callback was set, cancel the
      // newly started fetcher.
      if (cancelled) {
        cancel();
      }
    }

    @Override
    public void cleanup() {
      if (exceptions != null) {
        pool.release(exceptions);
      }

      exceptions = null;
      for (DataFetcher<Data> fetcher : fetchers) {
        fetcher.cleanup();
      }
    }

    @Override
    public void cancel() {
      cancelled = true;
      for (DataFetcher<Data> fetcher : fetchers) {
        fetcher.cancel();
      }
    }

    @Override
    public void onDataReady(@Nullable Data data) {
      // Null data counts as a miss, not a failure, so nothing is added to the exception list.
      if (data != null) {
        callback.onDataReady(data);
      } else {
        fetchNextOrFail();
      }
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
      ArgumentChecks.checkExists(exceptions).add(e);
      fetchNextOrFail();
    }

    private void fetchNextOrFail() {
      // Once cancelled, no further fetcher starts and the caller's callback hears nothing more.
      if (cancelled) {
        return;
      }

      // With three fetchers, failures at index 0 and then 1 move on to 1 and 2. A failure at index
      // 2 ends the chain, and the exceptions are copied so the pooled list can be returned in
      // cleanup.
      if (currentIndex < fetchers.size() - 1) {
        currentIndex++;
        loadData(priority, callback);
      } else {
        ArgumentChecks.checkExists(exceptions);
        callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
      }
    }
  }
}
