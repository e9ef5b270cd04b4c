package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A model loader for handling content:// uris from android content providers.
 */
public final class ContentUriFileLoader implements l78<Uri, File> {

    private final Context context;

    public ContentUriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public l78.a<File> a(
            @NonNull Uri uri, int width, int height, @NonNull ResourceOptions options) {
        // Width, height and options are ignored; the same uri always yields the same kind of
        // fetcher.
        return new l78.a<>(new xs8(uri), new ContentUriFetcher(context, uri));
    }

    @Override
    public boolean b(@NonNull Uri model) {
        return ContentUriUtils.isContentUri(model);
    }

    /**
     * Resolves the {@link File} path of a content uri through a {@link
     * android.content.ContentResolver} query.
     */
    private static class ContentUriFetcher implements lx2<File> {
        private static final String[] PROJECTION = { "_data" };
        private final Context context;
        private final Uri uri;

        ContentUriFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void e(@NonNull pv9 priority, @NonNull lx2.a<? super File> callback) {
            // The query runs synchronously inside e, on whatever thread calls it.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String filePath = null;
            if (cursor != null) {
                try {
                    // Only the first row is read; an empty cursor leaves filePath null.
                    if (cursor.moveToFirst()) {
                        // If the provider lacks a "_data" column this throws, the finally still
                        // closes the cursor, and the exception leaves e without reaching the
                        // callback.
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    cursor.close();
                }
            }

            // A null cursor, no rows and a null or empty column value all end here as a
            // FileNotFoundException.
            if (TextUtils.isEmpty(filePath)) {
                callback.d(new FileNotFoundException("Failed to find file path for: " + uri));
                return;
            }

            callback.c(new File(filePath));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<File> a() {
            return File.class;
        }

        @NonNull
        @Override
        public ux2 b() {
            return ux2.LOCAL;
        }
    }

    /**
     * The default factory for {@link ContentUriFileLoader}s.
     */
    public static final class ContentUriFetcherFactory implements m78<Uri, File> {

        private final Context context;

        public ContentUriFetcherFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public l78<Uri, File> d(s98 multiFactory) {
            // Each call returns a new loader.
            return new ContentUriFileLoader(context);
        }
    }
}
