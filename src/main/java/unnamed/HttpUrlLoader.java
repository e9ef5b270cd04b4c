/*
 * Turns a UrlModel into load data backed by an HttpUrlFetcher, with a timeout taken from the
 * request options (2500 unless set). An optional cache makes equal models resolve to the first
 * instance stored. The Factory creates one cache, sized 500, and shares it with every loader it
 * builds. Every UrlModel is accepted.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<UrlModel, InputStream> {
    public static final Option<Integer> TIMEOUT_OPTION = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    /**
     * Null disables canonicalisation, and models are then used as passed in.
     */
    @Nullable
    private final ModelCache<UrlModel, UrlModel> modelCache;

    public static class Factory implements ModelLoaderFactory<UrlModel, InputStream> {
        private final ModelCache<UrlModel, UrlModel> cache = new ModelCache<>(500L);

        @Override
        @NonNull
        public ModelLoader<UrlModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(this.cache);
        }
    }

    public HttpUrlLoader(@Nullable ModelCache<UrlModel, UrlModel> cache) {
        this.modelCache = cache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull UrlModel urlModel, int i, int i2, @NonNull ResourceOptions resourceOptions) {
        if (this.modelCache != null) {
            // Width and height are fixed at 0, so the lookup depends only on the model. On a miss
            // the model is stored as its own value; on a hit the stored equal instance replaces
            // the argument for the rest of the method.
            UrlModel glideUrl = (UrlModel) this.modelCache.get(urlModel, 0, 0);
            if (glideUrl == null) {
                this.modelCache.put(urlModel, 0, 0, urlModel);
            } else {
                urlModel = glideUrl;
            }
        }
        // The timeout option is read on every request, so per-request options override the 2500
        // default.
        return new ModelLoader.LoadData<>(urlModel, new HttpUrlFetcher(urlModel, ((Integer) resourceOptions.get(TIMEOUT_OPTION)).intValue()));
    }

    @Override
    public boolean handles(@NonNull UrlModel urlModel) {
        return true;
    }
}
